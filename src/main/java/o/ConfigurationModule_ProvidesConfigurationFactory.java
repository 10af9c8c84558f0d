/*
 * Handles a tap on a restaurant in the map fragment by calling the host's run method. It then
 * starts a lookup task for that restaurant's id on the network manager's request executor.
 */
package o;

import com.ixdebex.model.tripadvisor.TripAdvisorRestaurant;

public final class ConfigurationModule_ProvidesConfigurationFactory implements app.RestaurantAdapter.OnRestaurantClickListener {
    private RestaurantMapFragment fragment;

    public ConfigurationModule_ProvidesConfigurationFactory(RestaurantMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRestaurantClick(TripAdvisorRestaurant tripAdvisorRestaurant) {
        RestaurantMapFragment mapFragment = this.fragment;
        mapFragment.listener.run();
        TaskExecutor extras = mapFragment.listener.getNetworkManager();
        String tripAdvisorId = tripAdvisorRestaurant.getRestaurant().getTripAdvisorId();
        // The callback holds both the fragment and the tapped restaurant, so the result can be
        // applied to them.
        RestaurantDetailsCallback callback = new RestaurantDetailsCallback(mapFragment, tripAdvisorRestaurant);
        TripAdvisorLocationTask task = new TripAdvisorLocationTask(tripAdvisorId, callback);
        extras.requestExecutor.execute(task);
    }
}
