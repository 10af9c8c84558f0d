/*
 * Opens a Uri under an int policy and returns a notify result that holds the stream, a cached flag
 * and a length. The nested INotificationSideChannel is the IOException it may raise, and it
 * carries a status code and a retryable flag.
 */
package o;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface getDataFine {

  notify INotificationSideChannel$Default(Uri uri, int policy) throws IOException;

  final class INotificationSideChannel extends IOException {
    final int code;
    final boolean retryable;

    public INotificationSideChannel(String message, int policy, int code) {
      super(message);
      // Whether the failure can be retried is derived only from the policy, through
      // setSottotitoloPromozione; the code is stored unchanged.
      this.retryable = setSottotitoloPromozione.INotificationSideChannel$Default(policy);
      this.code = code;
    }

  }

  final class notify {
    final boolean cached;
    final InputStream stream;
    final long length;
    final Bitmap bitmap;

    public notify(InputStream stream, boolean cached, long length) {
      // A null stream is rejected at once. This constructor always leaves bitmap null.
      if (stream == null) {
        throw new IllegalArgumentException("Stream may not be null.");
      }
      this.stream = stream;
      this.bitmap = null;
      this.cached = cached;
      this.length = length;
    }

  }
}
