package mobile.core.app.callback;

/**
 * A screen showing the loyalty card, told by the host when it changes.
 */
public interface LoyaltyFragment {
    void onLoyaltyUpdate();
}
