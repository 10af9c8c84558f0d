/*
 * Adapts a set of callbacks to one DeviceManagerModule_ProvidesDeviceManagerFactory bound to a
 * fixed product and service type. Most callbacks funnel into the static
 * DeviceManagerModule_ProvidesDeviceManagerFactory.cancelAll with the three stored values. The
 * Boolean variant also forwards a value to the factory's cancel field, and the int variant only
 * forwards one.
 */
package o;

import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.service.ServiceType;

public final class DeviceManagerModule_ProvidesServerStateCaptureFactory implements monitorRegions {
    private DeviceManagerModule_ProvidesDeviceManagerFactory factory;
    private Product product;
    private ServiceType serviceType;

    DeviceManagerModule_ProvidesServerStateCaptureFactory(DeviceManagerModule_ProvidesDeviceManagerFactory deviceManagerModule_ProvidesDeviceManagerFactory, Product product, ServiceType serviceType) {
        this.factory = deviceManagerModule_ProvidesDeviceManagerFactory;
        this.product = product;
        this.serviceType = serviceType;
    }

    @Override
    public final void INotificationSideChannel$Default(Boolean bool) {
        DeviceManagerModule_ProvidesDeviceManagerFactory.cancelAll(this.factory, this.product, this.serviceType);
        // A null Boolean is forwarded as false, so the factory's cancel field never receives a
        // null here.
        this.factory.cancel.INotificationSideChannel$Default(bool != null && bool.booleanValue());
    }

    @Override
    public final void INotificationSideChannel$Default(String str) {
        String str2 = "201";

        // cancelAll runs only when getIdEmettitoreCarta.cancel accepts the pair of str and "201";
        // any other result leaves this callback with no effect.
        if (getIdEmettitoreCarta.cancel((Object) str, (Object) str2)) {
            DeviceManagerModule_ProvidesDeviceManagerFactory.cancelAll(this.factory, this.product, this.serviceType);
        }
    }

    @Override
    public final void cancelAll(String str, int i) {
        // The string argument is ignored; only the int reaches the factory, and cancelAll is not
        // called here.
        this.factory.cancel.INotificationSideChannel$Default(i);
    }

    @Override
    public final void INotificationSideChannel() {
        DeviceManagerModule_ProvidesDeviceManagerFactory.cancelAll(this.factory, this.product, this.serviceType);
    }

    @Override
    public final void cancel() {
        DeviceManagerModule_ProvidesDeviceManagerFactory.cancelAll(this.factory, this.product, this.serviceType);
    }

    @Override
    public final void MediaBrowserCompat$ItemCallback() {
        DeviceManagerModule_ProvidesDeviceManagerFactory.cancelAll(this.factory, this.product, this.serviceType);
    }
}
