/*
 * Decorates a FrameImage by forwarding each call to the delegate while holding the wrapper's own
 * monitor, so calls are serialized per wrapper. After close, every registered Listener is told
 * through onClosed.
 */
package o;

import android.graphics.Rect;

import java.util.HashSet;
import java.util.Set;

public abstract class WrappedFrameImage
  implements FrameImage
{
  /**
   * close() copies this set while holding this object's monitor.
   */
  public final Set<Listener> listeners = new HashSet<>();
  protected final FrameImage delegate;

  protected WrappedFrameImage(FrameImage delegate)
  {
    this.delegate = delegate;
  }

  @Override
  public void close()
  {
    synchronized (this)
    {
      // The delegate is closed before any listener hears of it, so onClosed always receives an
      // image that is already closed.
      this.delegate.close();
    }
    // Listeners are copied under the lock and called outside it. A listener can then change the
    // set or call back into this image without a ConcurrentModificationException and without the
    // lock being held.
    Set<Listener> snapshot;
    synchronized (this)
    {
      snapshot = new HashSet<>(this.listeners);
    }
    for (Listener listener : snapshot)
      listener.onClosed(this);
  }

  @Override
  public final int format()
  {
    synchronized (this)
    {
      int i = this.delegate.format();
      return i;
    }
  }

  @Override
  public int height()
  {
    synchronized (this)
    {
      int i = this.delegate.height();
      return i;
    }
  }

  @Override
  public FrameMetadata.ImageMetadata metadata()
  {
    synchronized (this)
    {
      FrameMetadata.ImageMetadata imageMetadata = this.delegate.metadata();
      return imageMetadata;
    }
  }

  @Override
  public final Plane[] planes()
  {
    synchronized (this)
    {
      Plane[] planes = this.delegate.planes();
      return planes;
    }
  }

  @Override
  public void setCropRect(Rect rect)
  {
    synchronized (this)
    {
      this.delegate.setCropRect(rect);
      return;
    }
  }

  @Override
  public int width()
  {
    synchronized (this)
    {
      int i = this.delegate.width();
      return i;
    }
  }

  public static abstract interface Listener
  {
    public abstract void onClosed(FrameImage image);
  }
}
