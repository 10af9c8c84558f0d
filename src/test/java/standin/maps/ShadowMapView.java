package standin.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's part of the maps host (robolectric.properties names it): a MapView's lifecycle
 * asks nothing of Play services, and getMapAsync hands, on the main thread, the map that
 * MapsHost keeps for this view.
 */
@Implements(MapView.class)
public class ShadowMapView extends org.robolectric.shadows.ShadowViewGroup {
    /** The map the last view handed out, for a test to tap on. */
    public static volatile MapsHost last;
    private MapsHost host;

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        if (host == null) {
            host = new MapsHost();
            last = host;
        }
        MapsHost ready = host;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready.map));
    }

    @Implementation
    protected void onCreate(Bundle bundle) {
    }

    @Implementation
    protected void onStart() {
    }

    @Implementation
    protected void onResume() {
    }

    @Implementation
    protected void onPause() {
    }

    @Implementation
    protected void onStop() {
    }

    @Implementation
    protected void onDestroy() {
    }

    @Implementation
    protected void onLowMemory() {
    }

    @Implementation
    protected void onSaveInstanceState(Bundle bundle) {
    }
}
