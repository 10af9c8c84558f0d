package o;

import android.os.Handler;

import com.ixdebex.model.session.products.Product;

/**
 * After a login: whether the user's product carries a regional service (the school allowance),
 * read from the product the login returned, and reported through the handler of the thread that
 * made the task.
 */
public final class RegionsLoadTask implements Runnable {
    private final Product product;
    private final RegionsCallback listener;
    private final Handler handler = new Handler();

    public RegionsLoadTask(Product product, String username, RegionsCallback listener) {
        this.product = product;
        this.listener = listener;
    }

    @Override
    public final void run() {
        boolean regional = product.isDoteScuola();
        handler.post(() -> {
            if (regional) {
                listener.onRegionsLoaded(Boolean.TRUE);
            } else {
                listener.onNoRegions();
            }
        });
    }
}
