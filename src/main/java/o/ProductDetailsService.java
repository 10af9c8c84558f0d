package o;

/**
 * The move onto the chosen product (ProductTask, cambioProdotto) as the payment tutorial's chain
 * runs it before reading the product's cards, under the outcome names its callback takes.
 */
public final class ProductDetailsService {
    private ProductDetailsService() {
    }

    public interface Callback extends ProductCallbacks.Listener {
        void onServiceError(String message);

        void onErrorCode(String code);

        void onProgress(String error, int code);

        default void onResultCode(String code) { onErrorCode(code); }

        default void onError(String message) { onServiceError(message); }

        default void onFailure() { onGenericError(); }

        default void onHttpError(String error, int code) { onProgress(error, code); }
    }
}
