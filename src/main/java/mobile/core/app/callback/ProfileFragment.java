package mobile.core.app.callback;

/**
 * A screen showing the user's profile and cards, told by the host when they change.
 */
public interface ProfileFragment {
    void refreshProfile();

    void refreshCards();
}
