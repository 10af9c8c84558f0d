/*
 * Stand-in for the Tealium library's MetricUpdateListener (com.tealium.collect.listeners.MetricUpdateListener), as the library's own
 * event classes in o/ and app/ call it.
 */
package com.tealium.collect.listeners;

import com.tealium.collect.attribute.MetricAttribute;
import com.tealium.internal.listeners.MainListener;

public interface MetricUpdateListener extends MainListener {
    void onMetricUpdate(MetricAttribute oldMetric, MetricAttribute newMetric);
}
