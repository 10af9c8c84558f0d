/*
 * Stand-in for the Tealium library's TraceUpdateListener (com.tealium.internal.listeners.TraceUpdateListener), as the library's own
 * event classes in o/ and app/ call it.
 */
package com.tealium.internal.listeners;

public interface TraceUpdateListener extends MainListener {
    void onTraceUpdate(String traceId, boolean enabled);
}
