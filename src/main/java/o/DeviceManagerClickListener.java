/*
 * Click handler that ignores the clicked view and calls read on the DeviceManager it was given.
 */
package o;

import android.view.View;

public final class DeviceManagerClickListener implements View.OnClickListener {
    private DeviceManager deviceManager;

    @Override
    public final void onClick(View view) {
        this.deviceManager.read();
    }

    public DeviceManagerClickListener(DeviceManager deviceManager) {
        super();
        this.deviceManager = deviceManager;
    }
}
