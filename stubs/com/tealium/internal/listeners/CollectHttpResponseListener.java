/*
 * Stand-in for the Tealium library's CollectHttpResponseListener (com.tealium.internal.listeners.CollectHttpResponseListener), as the library's own
 * event classes in o/ and app/ call it.
 */
package com.tealium.internal.listeners;

import java.util.List;
import java.util.Map;

public interface CollectHttpResponseListener extends MainListener {
    void onCollectHttpResponse(String url, String message, int count, Map<String, List<String>> headers, byte[] body);
}
