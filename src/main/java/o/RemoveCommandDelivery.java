/*
 * Delivers one RemoteCommand to a RemoveRemoteCommandListener through onRemoveRemoteCommand.
 */
package o;

import com.tealium.internal.listeners.RemoveRemoteCommandListener;
import com.tealium.remotecommands.RemoteCommand;

public final class RemoveCommandDelivery extends ListenerDelivery<RemoveRemoteCommandListener>
{
    private final RemoteCommand command;
    
    public RemoveCommandDelivery(final RemoteCommand command) {
        super(RemoveRemoteCommandListener.class);
        this.command = command;
        // The field is set before this check, but a null command still makes the constructor throw
        // IllegalArgumentException.
        if (command != null) {
            return;
        }
        throw new IllegalArgumentException();
    }
    
    @Override
    public final void deliver(final RemoveRemoteCommandListener listener) {
        listener.onRemoveRemoteCommand(this.command);
    }
}
