/*
 * Callback bound to one FirebaseApp; on a state change it runs a chained call on that app's
 * cancelAll field, but only when the flag is false.
 */
package o;

import com.google.firebase.FirebaseApp;

public final class AppStateListener implements FirebaseApp.notify {
    private FirebaseApp app;

    public AppStateListener(FirebaseApp firebaseApp) {
        this.app = firebaseApp;
    }

    @Override
    public final void INotificationSideChannel(boolean background) {
        FirebaseApp firebaseApp = this.app;
        if (!background) {
            firebaseApp.cancelAll.INotificationSideChannel$Default().INotificationSideChannel$Stub();
        }
    }
}
