/*
 * Generic contract over Z: it returns a Z, its Class, and an int, and has one void action.
 */
package o;

public interface GridLayoutManager<Z> {

    Z INotificationSideChannel$Default();

    int cancel();

    void asInterface();

    Class<Z> INotificationSideChannel();
}
