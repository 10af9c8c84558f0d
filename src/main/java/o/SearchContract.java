package o;

/**
 * A screen that lists restaurants around a search point: the host asks it to search again around
 * the device's location (the search screen's "current position").
 */
public interface SearchContract {
    void requestLocationUpdate();
}
