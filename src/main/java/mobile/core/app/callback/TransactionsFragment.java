package mobile.core.app.callback;

/**
 * A screen showing the transactions, told by the host when they change.
 */
public interface TransactionsFragment {
    void onTransactionsUpdate();
}
