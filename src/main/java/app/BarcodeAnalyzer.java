package app;

import java.nio.ByteBuffer;

public final class BarcodeAnalyzer implements FrameAnalysis.FrameAnalyzer {
    private ScanResultListener listener;

    public BarcodeAnalyzer(ScanResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void analyzeFrame(CameraFrame frame) {
        // only frames in image formats 35, 39 and 40 (YUV) are decoded
        if (frame.getImageFormat() == 35 || frame.getImageFormat() == 39 || frame.getImageFormat() == 40) {
            ByteBuffer buffer = frame.getImagePlanes()[0].getPixelBuffer();
            byte[] pixels = new byte[buffer.capacity()];
            buffer.get(pixels);
            LuminanceFrame source = new LuminanceFrame(pixels, frame.getFrameWidth(), frame.getFrameHeight(), frame.getFrameWidth(), frame.getFrameHeight());
            try {
                DecodeResult result = new CodeReader().decodeImage(new BinaryImage(new ImageBinarizer(source)), null);
                this.listener.onCodeScanned(result.text);
            } catch (CodeNotFoundException | CodeChecksumException | CodeFormatException e) {
                // no code could be read from this frame
            }
        }
        frame.close();
    }
}
