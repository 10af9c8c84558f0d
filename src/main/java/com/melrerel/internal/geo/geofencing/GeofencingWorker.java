/*
 * Sends one region crossing to the server as background work. enqueueWork serializes a
 * RegionStatus to JSON under REGION_STATUS and queues a one-time request that waits for a network
 * connection. When the work runs, the constructor builds a Dagger component from configuration
 * read out of shared preferences and injects the network dependencies. startWork then decodes the
 * JSON and hands the command to sendLocationCrossing. That method completes the future with
 * success, or with retry when there is no network.
 */
package com.melrerel.internal.geo.geofencing;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.work.WorkerParameters;

import com.melrerel.MelrerelOptions;
import com.melrerel.internal.Configuration;
import com.melrerel.internal.api.command.RegionStatus;
import com.melrerel.internal.di.ConfigurationModule;
import com.melrerel.internal.di.ContextModule;
import com.melrerel.internal.di.DaggerGeofenceComponent;
import com.melrerel.internal.di.NetworkModule;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.melrerel.sdk.R;

import java.util.Collections;
import java.util.UUID;

import javax.net.ssl.SSLSocketFactory;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Constraints;
import androidx.work.Data;
import javax.inject.Inject;
import com.google.common.util.concurrent.ListenableFuture;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public class GeofencingWorker extends ListenableWorker {

    private final Logger devLog = LoggerFactory.getDevLogger();

    /**
     * Input Data key; the JSON written by enqueueWork is read back in startWork under this same
     * key.
     */
    public static final String REGION_STATUS = "com.melrerel.regionStatus";
    /**
     * These package-visible fields are filled by GeofencingWorker_MembersInjector through the
     * component's inject call in the constructor.
     */
    @Inject SSLSocketFactory sslSocketFactory;
    @Inject NetworkManager networkManager;
    @Inject NetworkRequestFactoryProducer networkRequestProducer;
    @Inject EventBus eventBus;
    private ListenableFuture<Result> future;

    public GeofencingWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        devLog.d("GeofencingWorker created!");
        // A new component is built for each worker instance. The SDK key and server are read from
        // preferences at construction, so values stored later apply only to later workers.
        DaggerGeofenceComponent.builder()
                .contextModule(new ContextModule(context))
                .networkModule(new NetworkModule())
                .configurationModule(new ConfigurationModule(getConfiguration(context))).build()
                .inject(this);
    }

    public static void enqueueWork(Context context, RegionStatus cmd) {
        // With the CONNECTED constraint, WorkManager holds the request until a network connection
        // is available.
        Constraints constraint=new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest
                .Builder(GeofencingWorker.class)
                .setInputData(new Data.Builder().putString(REGION_STATUS, cmd.toJson()).build())
                .setConstraints(constraint)
                .build();
        // The request has no unique name, so each crossing is queued as a separate, independent
        // piece of work.
        WorkManager.getInstance(context).enqueue(Collections.singletonList(request));
    }

    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(completer -> {
            // A non-String value under the key becomes null before it is passed to fromJson.
            Object regionStatusObject = getInputData().getKeyValueMap().get(REGION_STATUS);
            String regionStatusString =(regionStatusObject instanceof String)?(String)regionStatusObject:null;
            RegionStatus cmd = new RegionStatus().fromJson(regionStatusString);
            // The crossing is sent only when decoding yields a command.
            if(cmd!=null) {
                sendLocationCrossing(cmd, getApplicationContext(), completer);
            }
            // The returned object only labels the future for debugging; the work result comes from
            // completer.set.
            return completer;
        });
    }

    private void sendLocationCrossing(RegionStatus cmd, Context context, CallbackToFutureAdapter.Completer<Result> completer) {
        // The producer chooses a request factory for this command, and that factory builds the
        // network request.
        NetworkRequest request = networkRequestProducer.getNetworkRequestFactory(cmd).createNetworkRequest(cmd);
        // Only NoNetworkException is caught, and it asks WorkManager to retry the work. A send
        // that returns normally marks the work as successful.
        try {
            networkManager.sendRequest(request, null, sslSocketFactory);
            devLog.i("Geofence id sent to server: id = " + cmd.getRegionId());
            completer.set(new Result.Success());
        } catch (NoNetworkException e) {
            e.printStackTrace();
            completer.set(Result.retry());
        }
        sslSocketFactory.getDefaultCipherSuites();
        devLog.i("socket factory is" + sslSocketFactory);
    }

    /**
     * Builds a high-priority notification on the fixed channel "CHANNEL_ID". On Android O and
     * later it registers that channel before posting. The system service is looked up by class
     * from M onward and by name before M.
     */
    private void sendNotification(String message, Context context) {

        String channelid = "CHANNEL_ID";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelid)
                .setSmallIcon(R.drawable.common_google_signin_btn_icon_dark)
                .setContentTitle("Geofence Local Notification")
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setPriority(1);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String description = "geo_test_description";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelid, "geo", importance);
            channel.setDescription(description);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
            // The ID is the low bits of a random UUID, truncated to int, so each notification gets
            // its own ID and does not replace an earlier one.
            int id = (int) UUID.randomUUID().getLeastSignificantBits();
            notificationManager.notify(id, builder.build());
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context.getSystemService(NotificationManager.class).notify((int) UUID.randomUUID().getLeastSignificantBits(), builder.build());
            } else {
                NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotifyMgr.notify((int) UUID.randomUUID().getLeastSignificantBits(), builder.build());
            }
        }
    }

    /**
     * The SDK key defaults to an empty string when none is stored, and the server is resolved from
     * the stored server value.
     */
    private Configuration getConfiguration(Context context) {

        SharedPreferenceUtil util = SharedPreferenceUtil.getInstance();

        String token = util.getSDKKey("");
        MelrerelOptions melrerelOptions = new MelrerelOptions();
        melrerelOptions.sdkKey = token;
        melrerelOptions.server = MelrerelOptions.Server.get(util.getServer());

        return new Configuration(melrerelOptions);
    }

}
