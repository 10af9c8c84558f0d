/*
 * Continues the post-login flow once RegionsLoadTask reports back. Regions loaded, network error,
 * no regions and failure all branch the same way: a null service type or one whose showBalance is
 * false goes straight to proceed, otherwise the product's physical smart cards start
 * loadCardBalances. onError always proceeds, and onErrorCode only forwards its code.
 */
package o;

import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.service.ServiceType;

import java.util.LinkedList;

/**
 * Update the service balance when registering after login.
 */
final class ServiceBalanceCallback implements RegionsCallback {

    private CreatePinFragment fragment;
    /**
     * The service type.
     */
    private ServiceType serviceType;
    /**
     * The product.
     */
    private Product product;

    ServiceBalanceCallback(CreatePinFragment registerFragment, ServiceType serviceType, Product product) {
        this.fragment = registerFragment;
        this.serviceType = serviceType;
        this.product = product;
    }

    @Override
    public final void onRegionsLoaded(Boolean balanceFlag) {
        ServiceType serviceType = this.serviceType;
        if (serviceType == null || !serviceType.showBalance()) {
            this.fragment.proceed();
        } else {
            // The cards are copied into a new LinkedList because loadCardBalances removes each
            // card as it is loaded, which leaves the product's own list untouched.
            LinkedList linkedList = new LinkedList(this.product.getPhysicalSmartCards());
            CreatePinFragment.loadCardBalances(this.fragment, linkedList);
            // Only this outcome updates setRegionsAllowed, and only for a non-null flag; with no
            // physical cards, loadCardBalances has already called proceed before this line runs.
            if (balanceFlag != null) {
                this.fragment.listener.setRegionsAllowed(balanceFlag.booleanValue());
            }
        }
    }

    @Override
    public final void onError(String str) {
        this.fragment.proceed();
    }

    @Override
    public final void onNetworkError() {
        ServiceType serviceType = this.serviceType;
        if (serviceType == null || !serviceType.showBalance()) {
            this.fragment.proceed();
            return;
        }
        LinkedList linkedList = new LinkedList(this.product.getPhysicalSmartCards());
        CreatePinFragment.loadCardBalances(this.fragment, linkedList);
    }

    @Override
    public final void onNoRegions() {
        ServiceType serviceType = this.serviceType;
        if (serviceType == null || !serviceType.showBalance()) {
            this.fragment.proceed();
            return;
        }
        LinkedList linkedList = new LinkedList(this.product.getPhysicalSmartCards());
        CreatePinFragment.loadCardBalances(this.fragment, linkedList);
    }

    @Override
    public final void onFailure() {
        ServiceType serviceType = this.serviceType;
        if (serviceType == null || !serviceType.showBalance()) {
            this.fragment.proceed();
            return;
        }
        LinkedList linkedList = new LinkedList(this.product.getPhysicalSmartCards());
        CreatePinFragment.loadCardBalances(this.fragment, linkedList);
    }

    @Override
    public final void onErrorCode(String str, int i) {
        // The status code is forwarded as is, and this callback does not proceed.
        this.fragment.listener.handleErrorCode(i);
    }
}
