/*
 * Event payload that hands a previous and current VisitorProfile pair to
 * VisitorProfileUpdateListener instances, accepting null for either profile.
 */
package o;

import com.tealium.collect.listeners.VisitorProfileUpdateListener;
import com.tealium.collect.visitor.VisitorProfile;

final class VisitorProfileUpdate extends ListenerDelivery
{
  private final VisitorProfile previous;
  private final VisitorProfile current;

  public VisitorProfileUpdate(final VisitorProfile previous, VisitorProfile current)
  {
    super(com.tealium.collect.listeners.VisitorProfileUpdateListener.class);
    this.previous = previous;
    this.current = current;
  }

  @Override
  public final void deliver(java.util.EventListener listener)
  {
    ((VisitorProfileUpdateListener) listener).onVisitorProfileUpdated(this.previous, this.current);
  }
}
