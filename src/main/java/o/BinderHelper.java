/*
 * Starts BackgroundTask when an app session exists and the settings stored under its current key
 * have enabled set. A missing session or missing settings does nothing.
 */
package o;

public final class BinderHelper {
    private static Listener callback = new Listener() {
        @Override
        public final void run() {
            BackgroundTask.start();
        }
    };

    public interface Listener {
        void run();
    }

    public static void runIfEnabled() {
        if (!AppSession.isInitialized()) {
            return;
        }
        FeatureSettings value = SettingsStore.get(AppSession.getCurrentKey());
        if (value != null && value.enabled) {
            callback.run();
        }
    }
}
