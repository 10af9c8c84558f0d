/*
 * Turns a string into an Aztec symbol and scales it into a BitGrid of the requested size. write
 * passes null hints to writeWithHints, which fills in the charset, error correction and layer
 * count (from hints or defaults) and hands them to encode. encode builds the bare symbol through
 * AztecEncoder and then scales it up by a whole number and centres it.
 */
package app;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class AztecBarcodeWriter implements BarcodeWriter {

    @Override
    public final BitGrid write(String contents, CodeFormat format, int width, int height) {
        return writeWithHints(contents, format, width, height, null);
    }

    @Override
    public final BitGrid writeWithHints(String contents, CodeFormat format, int width, int height, Map<EncodeOption, ?> hints) {
        Charset charset;
        // Defaults used when a hint is absent: 33 for error correction, 0 layers and ISO-8859-1
        // for the bytes; all are passed unchanged to AztecEncoder.encodeData.
        int errorCorrection = 33;
        int layers = 0;
        Charset requestedCharset = StandardCharsets.ISO_8859_1;
        if (hints != null) {
            if (hints.containsKey(EncodeOption.CHARACTER_SET)) {
                requestedCharset = Charset.forName(hints.get(EncodeOption.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeOption.ERROR_CORRECTION)) {
                // Numeric hints are read through toString, so an Integer or a numeric String both
                // work; other text makes Integer.parseInt throw NumberFormatException.
                errorCorrection = Integer.parseInt(hints.get(EncodeOption.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeOption.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(EncodeOption.AZTEC_LAYERS).toString());
            }
            charset = requestedCharset;
        } else {
            charset = requestedCharset;
        }
        return encode(contents, format, width, height, charset, errorCorrection, layers);
    }

    private static BitGrid encode(String contents, CodeFormat format, int width, int height, Charset charset, int errorCorrection, int aztecLayers) {
        if (format != CodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got ".concat(String.valueOf(format)));
        }
        BitGrid matrix = AztecEncoder.encodeData(contents.getBytes(charset), errorCorrection, aztecLayers).matrix;
        if (matrix == null) {
            throw new IllegalStateException();
        }
        int inputWidth = matrix.width;
        int inputHeight = matrix.height;
        // A requested size below the symbol's size is raised to it, which gives a scale of 1 and
        // no padding.
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);
        // For example, a 15x15 symbol into 100x80 gives multiple min(6, 5) = 5, leftPadding (100 -
        // 75) / 2 = 12 and topPadding (80 - 75) / 2 = 2; odd leftovers round down.
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;
        BitGrid output = new BitGrid(outputWidth, outputHeight);
        int inputY = 0;
        int outputY = topPadding;
        while (inputY < inputHeight) {
            int inputX = 0;
            int outputX = leftPadding;
            while (inputX < inputWidth) {
                // Each set module is drawn as a multiple-by-multiple block at its scaled position.
                if (matrix.isSet(inputX, inputY)) {
                    output.fillRegion(outputX, outputY, multiple, multiple);
                }
                inputX++;
                outputX += multiple;
            }
            inputY++;
            outputY += multiple;
        }
        return output;
    }
}
