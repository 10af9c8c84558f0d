package mobile.core.app.callback;

/**
 * A screen showing a card's balance, told by the host when it changes.
 */
public interface BalanceFragment {
    void onBalanceUpdate();
}
