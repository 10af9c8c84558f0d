/*
 * Provider that builds a FullScreenActivity from a stored Context and a key read from a
 * FirebaseApp.
 */
package o;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public final class FullScreenActivityProvider implements ValueProvider {
    private Context context;
    private FirebaseApp app;

    public FullScreenActivityProvider(FirebaseApp firebaseApp, Context context) {
        this.app = firebaseApp;
        this.context = context;
    }

    @Override
    public final Object get() {
        FirebaseApp firebaseApp = this.app;
        Context context = this.context;
        String key = firebaseApp.cancel();
        // A QualifiedType pairing QualifiedType.Marker with MelrerelService goes to the app's
        // notify component before the activity object is created.
        firebaseApp.notify.notify(new QualifiedType(QualifiedType.Marker.class, MelrerelService.class));
        return new FullScreenActivity(context, key);
    }
}
