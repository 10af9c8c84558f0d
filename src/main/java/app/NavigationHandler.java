package app;

/**
 * Part of the host contract (MainView): navigation. A section code is the screen's own id; screens and dialogs share one code space.
 */
public interface NavigationHandler {
    void showSection(int sectionCode, boolean isForward, Object... args);
}
