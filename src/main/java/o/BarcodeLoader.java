/*
 * The image's width, kept at 300 px or more, sets the Code 128 size, with a height a third of
 * that; the encoded matrix is copied pixel by pixel into an ARGB bitmap that the image then shows,
 * and an encoding failure leaves the image empty.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws the payment code as a Code 128 barcode into the code screen's image, once it is laid out
 * (its width sets the barcode's).
 */
final class BarcodeLoader implements Runnable {
    private final RemotePaymentFragment fragment;
    private final String code;

    BarcodeLoader(RemotePaymentFragment fragment, String code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public final void run() {
        // An image not yet measured reports a width of 0, which gives a barcode 300 wide and 100
        // high.
        int width = Math.max(fragment.qrImage.getWidth(), 300);
        int height = width / 3;
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, width, height);
            // The bitmap takes the matrix's own size, not the size that was requested.
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            fragment.qrImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // This clears any earlier barcode instead of leaving it in view.
            fragment.qrImage.setImageBitmap(null);
        }
    }
}
