/*
 * Receives the device list lookup and pushes the devices to the fragment's listener. The generic,
 * message and connection error paths hide progress, show section 24 and refresh the cloud switch.
 * The class is also the Runnable that a timeout posts on the fragment handler; after a delay from
 * an integer resource, it shows a message resource and turns loading on.
 */
package o;

import com.ixdebex.model.session.cloud.Device;

import java.util.ArrayList;

final class SettingsFragment$DeviceListCallback implements GetDevicesTask.Callback, Runnable {
    private SettingsFragment fragment;

    SettingsFragment$DeviceListCallback(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onErrorCode(String code) {
        if (code.equals("201")) {
            this.fragment.listener.showSection(96, true, new Object[0]);
        }
    }

    @Override
    public final void onSuccess(ArrayList<Device> devices) {
        // Progress is hidden even when the fragment is detached. The updates below run only while
        // it is added.
        this.fragment.listener.hideProgress();
        if (this.fragment.isAdded()) {
            this.fragment.listener.setDevices(devices);
            // A pending activation recorded in SessionPrefs starts after the devices are set and
            // before onProgressUpdate.
            if (SessionPrefs.isActivationPending(this.fragment.getActivity())) {
                this.fragment.listener.startActivation();
            }
            this.fragment.listener.onProgressUpdate();
        }
    }

    @Override
    public final void onGenericError() {
        this.fragment.listener.hideProgress();
        this.fragment.listener.showSection(24, false, Integer.valueOf(2131820846));
        this.fragment.refreshCloudSwitch();
    }

    @Override
    public final void onError(String message) {
        this.fragment.listener.hideProgress();
        this.fragment.listener.showSection(24, false, message);
        this.fragment.refreshCloudSwitch();
    }

    @Override
    public final void onProgress(String message, int code) {
        // Only the code is used; it goes to handleErrorCode and the message is dropped.
        this.fragment.listener.handleErrorCode(code);
    }

    @Override
    public final void onTimeout() {
        this.fragment.listener.hideProgress();
        // The attachment check guards getResources and the handler post. Progress was already
        // hidden above.
        if (this.fragment.isAdded()) {
            this.fragment.handler.postDelayed(this, this.fragment.getResources().getInteger(2131427358));
            this.fragment.refreshCloudSwitch();
        }
    }

    @Override
    public final void onConnectionError() {
        this.fragment.listener.hideProgress();
        this.fragment.listener.showSection(24, false, Integer.valueOf(2131820861));
        this.fragment.refreshCloudSwitch();
    }

    @Override
    public final void run() {
        this.fragment.listener.showMessageResource(2131821289);
        this.fragment.listener.setLoading(true);
    }
}
