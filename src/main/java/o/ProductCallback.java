/*
 * Handles the product request that RegionsLoadCallback starts when the selected product index is
 * non-zero. Success and every failure except HTTP errors continue the login through
 * handleServiceType with the saved type and product, so card loading still runs after a failed
 * product call.
 */
package o;

import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.service.ServiceType;

final class ProductCallback implements ProductCallbacks.Listener {
    private LoginFragment fragment;
    private ServiceType serviceType;
    private Product product;

    ProductCallback(LoginFragment instance, ServiceType type, Product product) {
        fragment = instance;
        serviceType = type;
        this.product = product;
    }

    @Override
    public final void onSuccess() {
        fragment.handleServiceType(serviceType, product);
    }

    @Override
    public final void onHttpError(String error, int code) {
        fragment.getListener().handleErrorCode(code);
    }

    @Override
    public final void onFailure() {
        fragment.handleServiceType(serviceType, product);
    }

    @Override
    public final void onGenericError() {
        onFailure();
    }

    @Override
    public final void onResultCode(String error) {
        // Only the code "201" acts, showing section 96. Any other code leaves the login chain
        // where it is.
        if (error.equals("201")) {
            fragment.getListener().showSection(96, true, new Object[0]);
        }
    }

    @Override
    public final void onError(String p) {
        fragment.handleServiceType(serviceType, product);
    }

    @Override
    public final void onConnectionError() {
        fragment.handleServiceType(serviceType, product);
    }
}
