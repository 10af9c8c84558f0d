/*
 * Base for one-dimensional pattern encoders: subclasses turn text into a boolean pattern, and
 * encodeWithHints validates the input, picks a margin, scales the pattern to the requested width
 * and paints each true entry as a full-height bar in a BitGrid.
 */
package o;

import java.util.Map;

public abstract class MigrateProductRequest implements CodeWriter {
    public abstract boolean[] encodePattern(String contents);

    /**
     * Writes runs of alternating color, each as long as its width, from start onward and returns
     * the total written; e.g. widths {2,1} starting true at 0 fill true,true,false and return 3.
     * The target must be long enough for every run.
     */
    protected static int fillPattern(boolean[] target, int start, int[] widths, boolean color) {
        int total = 0;
        for (int width : widths) {
            int count = 0;
            while (count < width) {
                target[start] = color;
                count++;
                start++;
            }
            total += width;
            color = !color;
        }
        return total;
    }

    @Override
    public final BitGrid encode(String contents, BuildConfig format, int width, int height) throws EncodeException {
        return encodeWithHints(contents, format, width, height, null);
    }

    @Override
    public BitGrid encodeWithHints(String contents, BuildConfig format, int width, int height, Map<EncodeOption, ?> hints) throws EncodeException {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Negative size is not allowed. Input: " + width + 'x' + height);
        } else {
            int margin = getDefaultMargin();
            if (hints != null && hints.containsKey(EncodeOption.MARGIN)) {
                margin = Integer.parseInt(hints.get(EncodeOption.MARGIN).toString());
            }
            boolean[] pattern = encodePattern(contents);
            int length = pattern.length;
            // The margin is added once to the pattern length; e.g. pattern 95, margin 10, width
            // 300 give fullWidth 105, multiple 2 and left (300-190)/2=55, so the bars are
            // centered.
            int fullWidth = length + margin;
            int outputWidth = Math.max(width, fullWidth);
            int outputHeight = Math.max(1, height);
            int multiple = outputWidth / fullWidth;
            int left = (outputWidth - (length * multiple)) / 2;
            BitGrid grid = new BitGrid(outputWidth, outputHeight);
            int index = 0;
            while (index < length) {
                if (pattern[index]) {
                    grid.setRegion(left, 0, multiple, outputHeight);
                }
                index++;
                left += multiple;
            }
            return grid;
        }
    }

    public int getDefaultMargin() {
        return 10;
    }
}
