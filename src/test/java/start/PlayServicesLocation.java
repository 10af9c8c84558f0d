package start;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's Google Play services location, played by a test (Robolectric's Android has no
 * Play services): the last known fix is the one the test gives, also through the older
 * LocationServices.FusedLocationApi, and the geofences the app adds are kept until it removes
 * them. robolectric.properties installs it for every test and the start.
 */
@Implements(LocationServices.class)
public class PlayServicesLocation {
    public static volatile Location lastLocation;
    public static final List<GeofencingRequest> geofences = new CopyOnWriteArrayList<>();
    public static volatile PendingIntent geofenceIntent;
    /** Where the app asked for its location updates. */
    public static volatile PendingIntent locationIntent;

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return client(FusedLocationProviderClient.class);
    }

    @Implementation
    protected static GeofencingClient getGeofencingClient(Context context) {
        return client(GeofencingClient.class);
    }

    private static <T> T client(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getLastLocation":
                    return Tasks.forResult(lastLocation);
                case "addGeofences":
                    geofences.add((GeofencingRequest) args[0]);
                    geofenceIntent = (PendingIntent) args[1];
                    return Tasks.forResult(null);
                case "requestLocationUpdates":
                    if (args.length == 2 && args[1] instanceof PendingIntent) locationIntent = (PendingIntent) args[1];
                    return Tasks.forResult(null);
                case "removeGeofences":
                    geofences.clear();
                    return Tasks.forResult(null);
                default:
                    // this device sends no fix by itself: a test sends it through locationIntent
                    return method.getReturnType() == Task.class ? Tasks.forResult(null) : null;
            }
        }));
    }

    /** The older client, LocationServices.FusedLocationApi (the library's zzbd), answers with the same fix. */
    @Implements(className = "com.google.android.gms.internal.location.zzbd")
    public static class FusedLocationApi {
        @Implementation
        protected Location getLastLocation(GoogleApiClient client) {
            return lastLocation;
        }
    }
}
