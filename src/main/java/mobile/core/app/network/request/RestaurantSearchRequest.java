/*
 * Starts a nearby search by posting to the main thread, where RestaurantsTask is created and
 * handed to TaskExecutor's request executor, so the task is built on the main thread even when
 * searchRestaurants is called from another thread. The anonymous ResultCallback folds the task's
 * eight outcomes into RestaurantSearchCallback's six methods. It splits a null or empty list off
 * into its own onEmptyResult call.
 */
package mobile.core.app.network.request;

import android.os.Handler;
import android.os.Looper;

import com.ixdebex.model.restaurant.Restaurant;

import java.util.ArrayList;

import o.RequestTask;
import o.RestaurantsTask;
import o.TaskExecutor;

/**
 * The search for shops near a point (the first page, 25 shops, physical ones, as the restaurant
 * list asks for them), run by the app's RestaurantsTask; its outcome goes to the callback.
 */
public class RestaurantSearchRequest {

    public interface RestaurantSearchCallback {
        void onRestaurantsFound(ArrayList<Restaurant> restaurants);

        void onNetworkError();

        void onServerError();

        void onError(String errorMessage);

        void onFailure();

        void onEmptyResult();
    }

    public void searchRestaurants(final double latitude, final double longitude, final RestaurantSearchCallback callback) {
        // A new main-thread Handler is made on each call and nothing is kept between searches, so
        // two calls create two independent tasks.
        new Handler(Looper.getMainLooper()).post(() -> TaskExecutor.getInstance().requestExecutor.execute(
                new RestaurantsTask(latitude, longitude, 1, 25, "0", new RequestTask.ResultCallback() {
                    @Override
                    public void onRestaurantsLoaded(ArrayList<Restaurant> restaurants) {
                        // A null list and an empty one are treated alike, so onRestaurantsFound
                        // always gets at least one restaurant.
                        if (restaurants == null || restaurants.isEmpty()) {
                            callback.onEmptyResult();
                        } else {
                            callback.onRestaurantsFound(restaurants);
                        }
                    }

                    @Override
                    public void onResultCode(String code) {
                        callback.onFailure();
                    }

                    @Override
                    public void onErrorMessage(String message) {
                        callback.onError(message);
                    }

                    @Override
                    public void onGenericError() {
                        callback.onServerError();
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }

                    @Override
                    public void onTimeout() {
                        // A timeout is reported as a network error and cannot be told apart from
                        // having no connection.
                        callback.onNetworkError();
                    }

                    @Override
                    public void onError(String error, int code) {
                        // Both the error text and the code are dropped.
                        callback.onFailure();
                    }

                    @Override
                    public void onCancelled() {
                        callback.onFailure();
                    }
                })));
    }
}
