/*
 * Stand-in for the Tealium library's DispatchSendListener (com.tealium.internal.listeners.DispatchSendListener), as the library's own
 * event classes in o/ and app/ call it.
 */
package com.tealium.internal.listeners;

import com.tealium.internal.data.Dispatch;

public interface DispatchSendListener extends MainListener {
    void onDispatchSend(Dispatch dispatch);
}
