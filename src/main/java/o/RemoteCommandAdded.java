/*
 * Event payload that delivers a RemoteCommand to AddRemoteCommandListener instances, with the base
 * class given the listener type it targets.
 */
package o;

import com.tealium.internal.listeners.AddRemoteCommandListener;
import com.tealium.remotecommands.RemoteCommand;

public final class RemoteCommandAdded extends ListenerDelivery
{
  private final RemoteCommand command;

  public RemoteCommandAdded(final RemoteCommand command)
  {
    super(com.tealium.internal.listeners.AddRemoteCommandListener.class);
    this.command = command;
    // Null is rejected here, so construction fails with IllegalArgumentException rather than a
    // null command being delivered later.
    if (command == null) {
      throw new IllegalArgumentException();
    }
  }

  @Override
  public final void deliver(java.util.EventListener listener)
  {
    ((AddRemoteCommandListener) listener).onAddRemoteCommand(this.command);
  }
}
