/*
 * Click listener that keeps the factory given at construction and, on every click, passes it to
 * the static DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory.cancelAll.
 */
package o;

import android.view.View;

public final class DaggerInAppComponent implements View.OnClickListener {
    private DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory factory;

    public DaggerInAppComponent(DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory factory) {

        this.factory = factory;
    }


    @Override
    public final void onClick(View view) {
        DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory.cancelAll(factory);
    }
}
