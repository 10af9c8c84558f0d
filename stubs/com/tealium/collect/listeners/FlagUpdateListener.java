/*
 * Stand-in for the Tealium library's FlagUpdateListener (com.tealium.collect.listeners.FlagUpdateListener), as the library's own
 * event classes in o/ and app/ call it.
 */
package com.tealium.collect.listeners;

import com.tealium.collect.attribute.FlagAttribute;
import com.tealium.internal.listeners.MainListener;

public interface FlagUpdateListener extends MainListener {
    void onFlagUpdate(FlagAttribute oldFlag, FlagAttribute newFlag);
}
