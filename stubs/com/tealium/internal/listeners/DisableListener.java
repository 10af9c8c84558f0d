/*
 * Stand-in for the Tealium library's DisableListener (com.tealium.internal.listeners.DisableListener), as the library's own
 * event classes in o/ and app/ call it.
 */
package com.tealium.internal.listeners;

import com.tealium.library.Tealium;

public interface DisableListener extends MainListener {
    void onDisable(Tealium tealium);
}
