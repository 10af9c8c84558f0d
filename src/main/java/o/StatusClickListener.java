/*
 * Click listener that forwards a tap to the static onStatusClicked of
 * ServerProxyDeviceCommandStore$Status, passing the status given at construction.
 */
package o;

import android.view.View;

public final class StatusClickListener implements View.OnClickListener {
    private ServerProxyDeviceCommandStore$Status status;

    public StatusClickListener(ServerProxyDeviceCommandStore$Status status) {
        this.status = status;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ServerProxyDeviceCommandStore$Status.onStatusClicked(this.status);
    }
}
