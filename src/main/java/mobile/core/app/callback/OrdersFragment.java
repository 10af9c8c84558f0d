package mobile.core.app.callback;

/**
 * A screen showing the orders, told by the host when they change.
 */
public interface OrdersFragment {
    void onOrdersUpdate();
}
