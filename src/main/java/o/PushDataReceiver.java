/*
 * Returns clusters of T items for a zoom level and takes single items through notify.
 */
package o;

import java.util.Set;

public interface PushDataReceiver<T extends PushData$1> {
    Set<? extends NotificationMode<T>> getClusters(double zoom);

    void notify(T item);
}
