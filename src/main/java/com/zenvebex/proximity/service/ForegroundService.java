/*
 * Runs as a bound service that, from Android O on, moves itself to the foreground with an ongoing
 * notification when the stored configuration asks for it. Binding returns a LocalBinder whose
 * getService hands back this very instance, so callers use it directly within the same process.
 */
package com.zenvebex.proximity.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.zenvebex.proximity.R;
import com.zenvebex.proximity.manager.FactoryKt;
import com.zenvebex.proximity.model.appmanager.ConfigurationsKt;
import com.zenvebex.proximity.util.NotificationUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ForegroundService extends Service {

    @NotNull
    private final LocalBinder localBinder = new LocalBinder();

    @Override
    @Nullable
    public IBinder onBind(@NotNull final Intent intent) {
        return this.localBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Below O, or when the configuration does not ask for it, the service stays in the
        // background and shows no notification.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (ConfigurationsKt.hasForegroundService(FactoryKt.getStorageManager(this).getAppmanagerData().getConfigurations())) {
                final Context context = this.getApplicationContext();
                final Notification.Builder builder = NotificationUtils.getNotificationBuilder(context);
                builder.setContentText(this.getString(R.string.zenvebex_notification_message));
                builder.setOngoing(true);
                // NOTIFICATION_ID ties this notification to the stopForeground(true) call in
                // onDestroy, which removes it.
                this.startForeground(NOTIFICATION_ID, builder.build());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.stopForeground(true);
    }

    public static final class Companion {}
    public static final Companion Companion = new Companion();

    public final class LocalBinder extends Binder {
        @NotNull
        public ForegroundService getService() {
            return ForegroundService.this;
        }
    }

    /**
     * Fixed id shared by startForeground and any other code that needs to refer to this
     * notification.
     */
    public static final int NOTIFICATION_ID = 6001;
}
