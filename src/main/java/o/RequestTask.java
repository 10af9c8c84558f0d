package o;

import com.ixdebex.model.restaurant.Restaurant;

import java.util.ArrayList;

/**
 * BaseNetworkTask under the name the restaurant searches extend (the search near a point, and the
 * search by name through app.WebServiceTask): every outcome reaches one callback, posted through
 * the handler.
 */
public abstract class RequestTask extends BaseNetworkTask<RequestTask.ResultCallback> {
    /** The page of restaurants the last run received. */
    protected ArrayList<Restaurant> result;

    public interface ResultCallback extends BaseNetworkTask.Callback {
        void onRestaurantsLoaded(ArrayList<Restaurant> restaurants);

        /** A status the screens act on, such as "201" (the session must be confirmed again). */
        void onResultCode(String code);

        void onErrorMessage(String message);

        void onGenericError();

        void onNetworkError();

        void onTimeout();

        void onError(String error, int code);

        void onCancelled();

        @Override
        default void onFailure() {
            onGenericError();
        }

        @Override
        default void onHttpError(String error, int code) {
            onError(error, code);
        }
    }

    /** What the screens hand to TaskExecutor's searches; a cancelled search calls cancel(). */
    public interface Callback extends app.WebServiceTask.Listener {
        default void cancel() {
            onCancelled();
        }
    }

    public RequestTask(ResultCallback callback) {
        super(callback);
    }

    protected final void storeRestaurants(ArrayList<Restaurant> restaurants) {
        this.result = restaurants;
    }
}
