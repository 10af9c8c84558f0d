/*
 * Single shared init callback that ignores the success flag and exception and always logs
 * completion through the application.
 */
package o;

public final class Analytics implements com.melrerel.Melrerel.OnInitCompletedListener {
    public static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    @Override
    public final void onInitCompleted(boolean flag, Exception exception) {
        com.ixdebex.mobiletr.application.TRMobileApplication.logInitCompleted();
    }
}
