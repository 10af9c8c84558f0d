/*
 * Delivers a set of metric attribute changes to a MetricUpdateListener, reporting each change as
 * an old and new pair. The base class supplies the removed, updated and added collections and the
 * current group map; deliver walks the collections in that order.
 */
package o;

import com.tealium.collect.attribute.AttributeGroup;
import com.tealium.collect.attribute.MetricAttribute;
import com.tealium.collect.listeners.MetricUpdateListener;

import java.util.EventListener;
import java.util.Iterator;

final class MetricListenerBridge extends DettaglioMenu<MetricUpdateListener, MetricAttribute> {

    public MetricListenerBridge(AttributeGroup<MetricAttribute> attributeGroup,
                                AttributeGroup<MetricAttribute> attributeGroup2) {
        super(MetricUpdateListener.class, attributeGroup, attributeGroup2);
    }

    @Override
    public final void deliver(MetricUpdateListener eventListener) {
        MetricUpdateListener metricUpdateListener = (MetricUpdateListener) eventListener;
        if (getRemoved() != null) {
            Iterator<MetricAttribute> it = getRemoved().iterator();
            while (it.hasNext()) {
                metricUpdateListener.onMetricUpdate(it.next(), null);
            }
        }
        if (getUpdated() != null) {
            Iterator<MetricAttribute> it2 = getUpdated().iterator();
            while (it2.hasNext()) {
                MetricAttribute next = it2.next();
                // The first argument is the attribute held under the same id in
                // getCurrentGroupMap, and the second is the updated one. Removals pass (old, null)
                // and additions pass (null, new). Null collections are skipped.
                metricUpdateListener.onMetricUpdate((MetricAttribute) getCurrentGroupMap().get(next.getId()), next);
            }
        }
        if (getAdded() != null) {
            Iterator<MetricAttribute> it3 = getAdded().iterator();
            while (it3.hasNext()) {
                metricUpdateListener.onMetricUpdate(null, it3.next());
            }
        }
    }
}
