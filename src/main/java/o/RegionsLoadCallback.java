/*
 * Continues the login after the regions request started in loadSession. Most outcomes branch on
 * the stored selected product index. A non-zero index first runs a ProductTask, whose
 * ProductCallback later calls handleServiceType; index 0 calls handleServiceType directly.
 * onErrorCode hands the code to handleErrorCode, and onError goes straight to resolveSessionState,
 * skipping card loading.
 */
package o;

import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.service.ServiceType;

final class RegionsLoadCallback implements RegionsCallback {
    private LoginFragment fragment;
    private Product product;
    private ServiceType serviceType;

    RegionsLoadCallback(LoginFragment instance, Product instance1, ServiceType type) {
        fragment = instance;
        product = instance1;
        serviceType = type;
    }

    @Override
    public final void onNoRegions() {
        if (SessionPrefs.getSelectedProductIndex(fragment.getActivity()) != 0) {
            ServiceExtras extras = fragment.getListener().getServiceExtras();
            ProductCallbacks.Listener listener = new ProductCallback(fragment, serviceType, product);

            ProductTask task = new ProductTask(product, listener);
            extras.executor.execute(task);
        } else {
            fragment.handleServiceType(serviceType, product);
        }
    }

    /**
     * The flag is stored after the branch. With index 0, handleServiceType runs first, so any step
     * it runs synchronously, such as resolveSessionState for a product without a balance, still
     * sees the earlier regions setting.
     */
    @Override
    public final void onRegionsLoaded(Boolean flag) {
        if (SessionPrefs.getSelectedProductIndex(fragment.getActivity()) != 0) {
            ServiceExtras extras = fragment.getListener().getServiceExtras();
            ProductCallbacks.Listener listener = new ProductCallback(fragment, serviceType, product);

            ProductTask task = new ProductTask(product, listener);
            extras.executor.execute(task);
        } else {
            fragment.handleServiceType(serviceType, product);
        }

        // Unboxing requires a non-null flag.
        fragment.getListener().setRegionsAllowed(flag.booleanValue());
    }

    @Override
    public final void onNetworkError() {
        if (SessionPrefs.getSelectedProductIndex(fragment.getActivity()) != 0) {
            ServiceExtras extras = fragment.getListener().getServiceExtras();
            ProductCallbacks.Listener listener = new ProductCallback(fragment, serviceType, product);

            ProductTask task = new ProductTask(product, listener);
            extras.executor.execute(task);
        } else {
            fragment.handleServiceType(serviceType, product);
        }
    }

    @Override
    public final void onErrorCode(String error, int code) {
        fragment.getListener().handleErrorCode(code);
    }

    @Override
    public final void onError(String p) {
        fragment.resolveSessionState();
    }

    @Override
    public final void onFailure() {
        if (SessionPrefs.getSelectedProductIndex(fragment.getActivity()) != 0) {
            ServiceExtras extras = fragment.getListener().getServiceExtras();
            ProductCallbacks.Listener listener = new ProductCallback(fragment, serviceType, product);

            ProductTask task = new ProductTask(product, listener);
            extras.executor.execute(task);
        } else {
            fragment.handleServiceType(serviceType, product);
        }
    }
}
