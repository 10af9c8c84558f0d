package app;

/**
 * Part of the host contract (MainView): reloads what the current screen shows.
 */
public interface RefreshHandler {
    void refresh();
}
