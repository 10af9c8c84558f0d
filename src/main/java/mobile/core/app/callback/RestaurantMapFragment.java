package mobile.core.app.callback;

/**
 * The restaurant map screen: the host resumes its map with the activity, and leaving it drops the
 * restaurant filter.
 */
public interface RestaurantMapFragment {
    void onResumeMap();
}
