/*
 * Receives the outcome of the regions request that loadSession starts, and decides whether to
 * fetch card balances or finish login. Four outcomes check the service type; onError(String)
 * always proceeds, and onErrorCode only reports its code. When the service type is null or does
 * not show balances, the fragment proceeds. Otherwise the product's physical smart cards are
 * copied into a new LinkedList and passed to loadCards, whose per-card callbacks remove entries
 * from that copy and leave the product's own collection untouched.
 */
package o;

import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.service.ServiceType;

import java.util.LinkedList;

public final class DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory$ServiceTypeCallback implements RegionsCallback {
    private DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory factory;
    private Product product;
    private ServiceType serviceType;

    DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory$ServiceTypeCallback(ServiceType serviceType, Product product, DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory deviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory) {
        this.serviceType = serviceType;
        this.product = product;
        this.factory = deviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory;
    }

    @Override
    public final void onErrorCode(String str, int i) {
        // Only reports the code; neither proceed nor loadCards runs, so the login chain stops
        // here.
        this.factory.listener.handleErrorCode(i);
    }

    // Card balances are loaded only for services that show them
    @Override
    public final void onNoRegions() {
        ServiceType serviceType = this.serviceType;
        if (serviceType == null || !serviceType.showBalance()) {
            this.factory.proceed();
            return;
        }
        DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory.loadCards(this.factory, new LinkedList(this.product.getPhysicalSmartCards()));
    }

    @Override
    public final void onNetworkError() {
        ServiceType serviceType = this.serviceType;
        if (serviceType == null || !serviceType.showBalance()) {
            this.factory.proceed();
            return;
        }
        DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory.loadCards(this.factory, new LinkedList(this.product.getPhysicalSmartCards()));
    }

    @Override
    public final void onError(String str) {
        // Proceeds without loading cards, whatever the service type.
        this.factory.proceed();
    }

    @Override
    public final void onRegionsLoaded(Boolean bool) {
        ServiceType serviceType = this.serviceType;
        if (serviceType == null || !serviceType.showBalance()) {
            this.factory.proceed();
        } else {
            DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory.loadCards(this.factory, new LinkedList(this.product.getPhysicalSmartCards()));
            // The regions flag is set only after the card loop has started. A null flag is not
            // passed to the listener.
            if (bool != null) {
                this.factory.listener.setRegionsAllowed(bool.booleanValue());
            }
        }
    }

    @Override
    public final void onFailure() {
        ServiceType serviceType = this.serviceType;
        if (serviceType == null || !serviceType.showBalance()) {
            this.factory.proceed();
            return;
        }
        DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory.loadCards(this.factory, new LinkedList(this.product.getPhysicalSmartCards()));
    }
}
