/*
 * Runnable holding a ServerProxyDeviceCommandStore$1$7; when run it shows the general error
 * message through the owner's listener and then re-enables that listener.
 */
package o;

import com.ixdebex.mobiletr.R;

public final class DefaultBadger implements Runnable {
    private ServerProxyDeviceCommandStore$1$7 task;

    @Override  
    public final void run() {
        onReceivedError.cancelAll task = this.task;
        task.this$0.listener.notify(R.string.general_error);
        task.this$0.listener.setEnabled(true);
    }

    public DefaultBadger(ServerProxyDeviceCommandStore$1$7 task) {
        this.task = task;
    }
}
