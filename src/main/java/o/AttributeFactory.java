/*
 * Supplies a new NumericAttribute as an Attribute on each call, and through the nested
 * ImageReaderSource wraps an Android ImageReader behind the ImageListener interface. Each reader
 * call on the source runs while holding the source's own monitor, so calls from different threads
 * are serialized with close() and listener changes. Acquired images come back wrapped in
 * ImageFrame. A reader whose context is not yet initialized yields null instead of throwing, and
 * image-available callbacks are routed through an adapter on the shared background handler.
 */
package o;

import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class AttributeFactory
  implements AttributeSupplier<Attribute>
{
  @Override
  public final Attribute get()
  {
    // A fresh object is created on every call, so two callers never receive the same instance.
    NumericAttribute attribute = new NumericAttribute();
    Objects.requireNonNull(attribute, "Cannot return null from a non-@Nullable @Provides method");
    return (Attribute)attribute;
  }

  public static final class ImageReaderSource
    implements ImageListener
  {
    /**
     * A shared factory held on the nested class; its get() still builds a new attribute on each
     * call.
     */
    public static final AttributeFactory INSTANCE = new AttributeFactory();
    private final ImageReader reader;

    public ImageReaderSource(ImageReader reader)
    {
      this.reader = reader;
    }

    @Override
    public final FrameImage acquireLatest()
    {
      synchronized (this)
      {
        Image image;
        try
        {
          image = this.reader.acquireLatestImage();
        }
        catch (RuntimeException exception)
        {
          // an uninitialized reader context is reported as "no image available"
          if (!"ImageReaderContext is not initialized".equals(exception.getMessage()))
            throw exception;
          image = null;
        }
        // Any runtime exception with a different message has already been rethrown unchanged by
        // this point.
        if (image != null)
          return new ImageFrame(image);
      }
      return null;
    }

    @Override
    public final FrameImage acquireNext()
    {
      synchronized (this)
      {
        Image image;
        try
        {
          image = this.reader.acquireNextImage();
        }
        catch (RuntimeException exception)
        {
          // an uninitialized reader context is reported as "no image available"
          if (!"ImageReaderContext is not initialized".equals(exception.getMessage()))
            throw exception;
          image = null;
        }
        if (image != null)
          return new ImageFrame(image);
      }
      return null;
    }

    @Override
    public final void clearListener()
    {
      synchronized (this)
      {
        // Passing null for both the listener and the handler unregisters callbacks on the reader.
        this.reader.setOnImageAvailableListener(null, null);
        return;
      }
    }

    @Override
    public final void close()
    {
      synchronized (this)
      {
        this.reader.close();
        return;
      }
    }

    @Override
    public final int height()
    {
      synchronized (this)
      {
        int i = this.reader.getHeight();
        return i;
      }
    }

    @Override
    public final int maxImages()
    {
      synchronized (this)
      {
        int i = this.reader.getMaxImages();
        return i;
      }
    }

    @Override
    public final Surface surface()
    {
      synchronized (this)
      {
        Surface surface = this.reader.getSurface();
        return surface;
      }
    }

    @Override
    public final void setListener(ImageListener.Listener listener, Executor executor)
    {
      synchronized (this)
      {
        // ImageReader calls the adapter on the HandlerProvider.background() handler, and the
        // adapter is given this source, the caller's executor and the listener.
        this.reader.setOnImageAvailableListener(new ListenerBridge.Adapter(this, executor, listener), HandlerProvider.background());
        return;
      }
    }

    @Override
    public final int width()
    {
      synchronized (this)
      {
        int i = this.reader.getWidth();
        return i;
      }
    }
  }
}
