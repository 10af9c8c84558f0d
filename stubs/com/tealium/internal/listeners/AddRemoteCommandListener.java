/*
 * Stand-in for the Tealium library's AddRemoteCommandListener (com.tealium.internal.listeners.AddRemoteCommandListener), as the library's own
 * event classes in o/ and app/ call it.
 */
package com.tealium.internal.listeners;

import com.tealium.remotecommands.RemoteCommand;

public interface AddRemoteCommandListener extends MainListener {
    void onAddRemoteCommand(RemoteCommand command);
}
