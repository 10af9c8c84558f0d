/*
 * Stand-in for the Tealium library's CollectHttpErrorListener (com.tealium.internal.listeners.CollectHttpErrorListener), as the library's own
 * event classes in o/ and app/ call it.
 */
package com.tealium.internal.listeners;

public interface CollectHttpErrorListener extends MainListener {
    void onCollectHttpError(String url, Throwable cause);
}
