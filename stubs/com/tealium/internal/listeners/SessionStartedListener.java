/*
 * Stand-in for the Tealium library's SessionStartedListener (com.tealium.internal.listeners.SessionStartedListener), as the library's own
 * event classes in o/ and app/ call it.
 */
package com.tealium.internal.listeners;

public interface SessionStartedListener extends MainListener {
    void onSessionStarted(String sessionId);
}
