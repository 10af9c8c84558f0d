/*
 * Decodes QR codes from camera analysis frames. Each YUV frame's first plane is copied into a byte
 * array, wrapped as a full-frame luminance source with no crop offset, binarized and passed to a
 * QR reader. Decoded text goes to the callback given at construction. Frames in other formats, and
 * frames where no code is found or the data is invalid, produce no callback. Every frame is closed
 * at the end.
 */
package app;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.ByteBuffer;

public final class BarcodeAnalyzer implements androidx.camera.core.ImageAnalysis.Analyzer {
    private o.QrCodeResultCallback listener;

    public BarcodeAnalyzer(o.QrCodeResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void analyze(androidx.camera.core.ImageProxy frame) {
        // only frames in image formats 35, 39 and 40 (YUV) are decoded
        if (frame.getFormat() == 35 || frame.getFormat() == 39 || frame.getFormat() == 40) {
            ByteBuffer buffer = frame.getPlanes()[0].getBuffer();
            byte[] pixels = new byte[buffer.capacity()];
            buffer.get(pixels);
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(pixels, frame.getWidth(), frame.getHeight(), 0, 0, frame.getWidth(), frame.getHeight(), false);
            try {
                Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), null);
                this.listener.onQrCodeRead(result.getText());
            } catch (NotFoundException | ChecksumException | FormatException e) {
                // no code could be read from this frame
            }
        }
        // Closing runs for skipped and undecoded frames as well, so each delivered frame is
        // released.
        frame.close();
    }
}
