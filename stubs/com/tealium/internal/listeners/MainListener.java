/*
 * Stand-in for the Tealium library's base of its listeners (com.tealium.internal.listeners.MainListener).
 */
package com.tealium.internal.listeners;

import java.util.EventListener;

public interface MainListener extends EventListener {
}
