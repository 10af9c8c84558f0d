/*
 * Handles a click by asking the side channel of the given courier service to cancel the message
 * whose id was passed in at construction.
 */
package app;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    private CourierService courierService;
    private String msgId;

    public CancelClickListener(CourierService courierService, String msgId) {
        this.courierService = courierService;
        this.msgId = msgId;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.courierService.sideChannel.cancel(this.msgId);
    }
}
