/*
 * Observer that releases nothing and fires the listener's onTriggered immediately on dispatch.
 */
package o;

final class ObserverAdapter implements UriObserver {
    ObserverAdapter() {
    }

    @Override // o.UriObserver
    public final void release(UriListener listener) {
    }

    @Override // o.UriObserver
    public final void dispatch(UriListener uriListener) {
        uriListener.onTriggered();
    }
}
