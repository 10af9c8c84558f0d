/*
 * Stand-in for the Tealium library's PopulateDispatchListener (com.tealium.internal.listeners.PopulateDispatchListener), as the library's own
 * event classes in o/ and app/ call it.
 */
package com.tealium.internal.listeners;

import com.tealium.internal.data.Dispatch;

public interface PopulateDispatchListener extends MainListener {
    void onPopulateDispatch(Dispatch dispatch);
}
