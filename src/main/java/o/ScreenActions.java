package o;

/**
 * A screen whose action view asks it to run its action.
 */
public interface ScreenActions {
    void onActionRequested();
}
