package o;

import com.ixdebex.model.tripadvisor.TripAdvisorRestaurant;

public final class ConfigurationModule_ProvidesConfigurationFactory implements Melrerel$OnInitCompletedListener.cancel {
    private RestaurantMapFragment fragment;

    public ConfigurationModule_ProvidesConfigurationFactory(RestaurantMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void INotificationSideChannel$Default(TripAdvisorRestaurant tripAdvisorRestaurant) {
        RestaurantMapFragment mapFragment = this.fragment;
        mapFragment.listener.run();
        DataManager extras = mapFragment.listener.getExtras();
        // The restaurant must be non-null here, or this throws before the task is queued.
        String tripAdvisorId = tripAdvisorRestaurant.getRestaurant().getTripAdvisorId();
        RestaurantDetailsCallback callback = new RestaurantDetailsCallback(mapFragment, tripAdvisorRestaurant);
        LoadRestaurantDetailsTask task = new LoadRestaurantDetailsTask(tripAdvisorId, callback);
        extras.executor.execute(task);
    }
}
