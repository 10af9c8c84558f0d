/*
 * Sends one Dispatch to each DispatchSendListener it is handed, by calling onDispatchSend; the
 * base class is told which listener type it serves.
 */
package o;

import com.tealium.internal.data.Dispatch;
import com.tealium.internal.listeners.DispatchSendListener;

import java.util.EventListener;

public final class DispatchSendNotifier extends ListenerDelivery
{
  private final Dispatch dispatch;

  public DispatchSendNotifier(Dispatch dispatch)
  {
    super(DispatchSendListener.class);
    this.dispatch = dispatch;
    // A null dispatch makes the constructor throw, so deliver can never pass null.
    if (dispatch == null)
      throw new IllegalArgumentException();
  }

  @Override
  public final void deliver(EventListener listener)
  {
    ((DispatchSendListener)listener).onDispatchSend(this.dispatch);
  }
}
