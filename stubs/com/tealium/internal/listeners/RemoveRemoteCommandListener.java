/*
 * Stand-in for the Tealium library's RemoveRemoteCommandListener (com.tealium.internal.listeners.RemoveRemoteCommandListener), as the library's own
 * event classes in o/ and app/ call it.
 */
package com.tealium.internal.listeners;

import com.tealium.remotecommands.RemoteCommand;

public interface RemoveRemoteCommandListener extends MainListener {
    void onRemoveRemoteCommand(RemoteCommand command);
}
