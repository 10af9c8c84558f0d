/*
 * Accepts requests whose Uri has the file scheme. It opens the content through the context's
 * ContentResolver, reads the EXIF orientation tag from the Uri's path, and returns the stream
 * marked as loaded from disk together with a rotation of 0, 90, 180 or 270 degrees.
 */
package o;

import android.content.ContentResolver;
import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Loads file URIs and reads the EXIF orientation to derive the rotation. */
final class getDataInizio extends PremiumPartners {
    getDataInizio(Context context) {
        super(context);
    }

    @Override
    public boolean INotificationSideChannel(setTerminiCondizioniPromozione data) {
        Uri uri = data.AudioAttributesImplApi21Parcelizer;
        // Comparing from the literal side makes a null scheme give false instead of throwing.
        return "file".equals(uri.getScheme());
    }

    @Override
    public ChiusureProgrammate.Default cancel(setTerminiCondizioniPromozione data) throws IOException {
        ContentResolver contentResolver = context.getContentResolver();

        // The stream is opened before the EXIF read, so it has to be closed by hand if that read
        // fails.
        InputStream inputStream = contentResolver.openInputStream(data.AudioAttributesImplApi21Parcelizer);
        setDataFine.notify loadedFrom = setDataFine.notify.DISK;

        String path = data.AudioAttributesImplApi21Parcelizer.getPath();
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            // The close error, if any, is dropped, and the original EXIF exception is rethrown.
            throw e;
        }
        // A missing tag yields ORIENTATION_NORMAL, which falls through the switch and leaves the
        // rotation at 0.
        int result = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);

      int rotation = 0;

      // Only the three pure rotations map to degrees; for example, ORIENTATION_ROTATE_270 gives
      // 270. Flip and transpose values keep 0.
      switch (result) {
          case ExifInterface.ORIENTATION_ROTATE_90:
              rotation = 90;
              break;
          case ExifInterface.ORIENTATION_ROTATE_180:
              rotation = 180;
              break;
          case ExifInterface.ORIENTATION_ROTATE_270:
              rotation = 270;
              break;
      }

        return new ChiusureProgrammate.Default(null, inputStream, loadedFrom, rotation);
    }
}
