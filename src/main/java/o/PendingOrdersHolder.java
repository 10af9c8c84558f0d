/*
 * A concrete subclass of setOrderCarnets that adds only a public no-argument constructor.
 */
package o;

class PendingOrdersHolder extends setOrderCarnets {
    public PendingOrdersHolder() {
    }
}
