/*
 * Stand-in for the Tealium library's DispatchPurgedListener (com.tealium.internal.listeners.DispatchPurgedListener), as the library's own
 * event classes in o/ and app/ call it.
 */
package com.tealium.internal.listeners;

import com.tealium.internal.data.Dispatch;

public interface DispatchPurgedListener extends MainListener {
    void onDispatchPurged(Dispatch dispatch);
}
