package app;

/**
 * Part of the host contract (MainView), by role; its members come in with the screens that call them.
 */
public interface SearchContract {
}
