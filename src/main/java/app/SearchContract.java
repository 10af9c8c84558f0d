package app;

/**
 * Part of the host contract (MainView), by role; its members come in with the screens that call them.
 */
public interface SearchContract {
    /** Leaves the restaurant search (36) for the list it was opened from. */
    void closeSearch();

    /** The list searches again around the device's location. */
    void searchByCurrentLocation();

    /** The search's name results (40) reached their end: the next page is asked for. */
    void loadMore();
}
