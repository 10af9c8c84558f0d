/*
 * Stand-in for the Tealium library's VisitorProfileUpdateListener (com.tealium.collect.listeners.VisitorProfileUpdateListener), as the library's own
 * event classes in o/ and app/ call it.
 */
package com.tealium.collect.listeners;

import com.tealium.collect.visitor.VisitorProfile;
import com.tealium.internal.listeners.MainListener;

public interface VisitorProfileUpdateListener extends MainListener {
    void onVisitorProfileUpdated(VisitorProfile oldProfile, VisitorProfile newProfile);
}
