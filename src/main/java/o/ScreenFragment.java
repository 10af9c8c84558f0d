package o;

/**
 * A screen that tells whether it is a root of the navigation and hears when it is shown.
 */
public interface ScreenFragment {
    boolean isRootScreen();

    void onScreenShown();
}
