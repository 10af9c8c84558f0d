/*
 * Converts a grayscale image to a bit grid by local thresholding. A first pass reduces each 8x8
 * block to a black point, and a second pass compares every pixel of a block with the mean black
 * point of the 5x5 blocks around it. Images under 40 pixels in either dimension go to the base
 * class instead. The result is stored in a field, so a successful binarize does its work at most
 * once per instance.
 */
package app;

import java.lang.reflect.Array;

public final class LocalBinarizer extends BaseBinarizer {
    /**
     * Result of the first binarize call; later calls return this same grid.
     */
    private BitGrid matrix;

    public LocalBinarizer(GrayImage image) {
        super(image);
    }

    @Override // app.BaseBinarizer
    public final BitGrid binarize() throws BinarizeException {
        BitGrid cached = this.matrix;
        if (cached != null) {
            return cached;
        }
        GrayImage source = getSource();
        int width = source.width;
        int height = source.height;
        // The 5x5 window needs at least five blocks per side, and 40 pixels gives exactly five, so
        // smaller images use the base class.
        if (width >= 40 && height >= 40) {
            byte[] pixels = source.getPixels();
            // Block counts round up: a width of 45 gives 5 full blocks plus 1 partial, so 6.
            int blocksWide = width >> 3;
            if ((width & 7) != 0) {
                blocksWide++;
            }
            int blocksHigh = height >> 3;
            if ((height & 7) != 0) {
                blocksHigh++;
            }
            // Offsets are clamped so the last block ends at the image edge and overlaps its
            // neighbour; for width 45 the sixth block starts at column 37, not 40.
            int maxYOffset = height - 8;
            int maxXOffset = width - 8;
            // One black point per 8x8 block
            int[][] blackPoints = (int[][]) Array.newInstance(Integer.TYPE, blocksHigh, blocksWide);
            for (int y = 0; y < blocksHigh; y++) {
                int yOffset = y << 3;
                if (yOffset > maxYOffset) {
                    yOffset = maxYOffset;
                }
                for (int x = 0; x < blocksWide; x++) {
                    int xOffset = x << 3;
                    if (xOffset > maxXOffset) {
                        xOffset = maxXOffset;
                    }
                    int offset = (yOffset * width) + xOffset;
                    int sum = 0;
                    int max = 0;
                    int min = 255;
                    for (int row = 0; row < 8; row++) {
                        for (int col = 0; col < 8; col++) {
                            int pixel = pixels[offset + col] & 0xff;
                            sum += pixel;
                            if (pixel < min) {
                                min = pixel;
                            }
                            if (pixel > max) {
                                max = pixel;
                            }
                        }
                        // Once the contrast is high enough, only the sum of the remaining rows is needed
                        if (max - min > 24) {
                            for (row++, offset += width; row < 8; row++, offset += width) {
                                for (int col = 0; col < 8; col++) {
                                    sum += pixels[offset + col] & 0xff;
                                }
                            }
                        }
                        offset += width;
                    }
                    // Dividing by 64 gives the mean of the block's 64 pixels.
                    int average = sum >> 6;
                    // A flat block gets half its minimum. When its upper and left neighbours
                    // exist, their weighted mean (up + 2*left + upleft)/4 replaces that value if
                    // the minimum lies below it; for example, 100, 80 and 60 give 80, which is
                    // chosen when min is 70.
                    if (max - min <= 24) {
                        average = min / 2;
                        if (y > 0 && x > 0) {
                            int neighborAverage = (blackPoints[y - 1][x] + (blackPoints[y][x - 1] * 2) + blackPoints[y - 1][x - 1]) / 4;
                            if (min < neighborAverage) {
                                average = neighborAverage;
                            }
                        }
                    }
                    blackPoints[y][x] = average;
                }
            }
            BitGrid grid = new BitGrid(width, height);
            for (int y = 0; y < blocksHigh; y++) {
                int yOffset = y << 3;
                if (yOffset > maxYOffset) {
                    yOffset = maxYOffset;
                }
                // Clamps the window centre to [2, blocksHigh-3] so that rows top-2 to top+2 exist;
                // with 6 block rows, y values 0 to 5 map to 2, 2, 2, 3, 3, 3.
                int top = blocksHigh - 3;
                if (y < 2) {
                    top = 2;
                } else if (y <= top) {
                    top = y;
                }
                for (int x = 0; x < blocksWide; x++) {
                    int xOffset = x << 3;
                    if (xOffset > maxXOffset) {
                        xOffset = maxXOffset;
                    }
                    int left = blocksWide - 3;
                    if (x < 2) {
                        left = 2;
                    } else if (x <= left) {
                        left = x;
                    }
                    // Threshold is the average of the surrounding 5x5 blocks
                    int sum = 0;
                    for (int z = -2; z <= 2; z++) {
                        int[] blackRow = blackPoints[top + z];
                        sum += blackRow[left - 2] + blackRow[left - 1] + blackRow[left] + blackRow[left + 1] + blackRow[left + 2];
                    }
                    int threshold = sum / 25;
                    int offset = (yOffset * width) + xOffset;
                    for (int row = 0; row < 8; row++) {
                        for (int col = 0; col < 8; col++) {
                            // Pixels at or below the threshold become set bits; in overlapping
                            // edge blocks a bit, once set, stays set, since bits are only ORed in.
                            if ((pixels[offset + col] & 0xff) <= threshold) {
                                int px = xOffset + col;
                                // Each grid row holds rowSize ints of 32 bits, so column 37 lands
                                // in word 1, bit 5.
                                int index = (yOffset + row) * grid.rowSize + px / 32;
                                int[] bits = grid.bits;
                                bits[index] = bits[index] | (1 << (px & 31));
                            }
                        }
                        offset += width;
                    }
                }
            }
            this.matrix = grid;
        } else {
            this.matrix = super.binarize();
        }
        return this.matrix;
    }
}
