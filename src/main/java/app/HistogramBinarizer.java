/*
 * Turns a luminance image into a black/white grid using one global threshold. Luminances from four
 * sample rows are binned into 32 buckets, the two dominant peaks are found, and the best valley
 * between them becomes the cut-off. Every pixel darker than the cut-off is set in the returned
 * grid. The bucket array and row buffer are instance fields reused on every call, so concurrent
 * calls on one instance would share them.
 */
package app;

public class HistogramBinarizer extends BinarizerBase {
    private static final byte[] EMPTY = new byte[0];
    private final int[] buckets = new int[32];
    private byte[] rowBuffer = EMPTY;

    public HistogramBinarizer(LuminanceImage source) {
        super(source);
    }

    @Override
    public BitGrid getBlackMatrix() throws DetectionException {
        LuminanceImage source = getSource();
        int width = source.width;
        int height = source.height;
        BitGrid matrix = new BitGrid(width, height);
        if (this.rowBuffer.length < width) {
            this.rowBuffer = new byte[width];
        }
        for (int i = 0; i < 32; i++) {
            this.buckets[i] = 0;
        }
        int[] localBuckets = this.buckets;
        // Histogram of the middle part of four rows, 32 luminance buckets
        for (int sample = 1; sample < 5; sample++) {
            // Samples rows at 1/5 to 4/5 of the height and columns from width/5 up to 4*width/5.
            // luminance >> 3 picks the bucket; for example, 200 goes to bucket 25.
            byte[] row = source.getRow((height * sample) / 5, this.rowBuffer);
            int right = (width << 2) / 5;
            for (int x = width / 5; x < right; x++) {
                localBuckets[(row[x] & 255) >> 3] = localBuckets[(row[x] & 255) >> 3] + 1;
            }
        }
        int maxBucketCount = 0;
        int firstPeak = 0;
        int firstPeakSize = 0;
        for (int bucket = 0; bucket < localBuckets.length; bucket++) {
            if (localBuckets[bucket] > firstPeakSize) {
                firstPeakSize = localBuckets[bucket];
                firstPeak = bucket;
            }
            if (localBuckets[bucket] > maxBucketCount) {
                maxBucketCount = localBuckets[bucket];
            }
        }
        int secondPeak = 0;
        int secondPeakScore = 0;
        // The second peak scores its count times its squared distance from the first peak, so a
        // smaller but distant bucket beats a large neighbour: 10 counts at distance 5 score 250,
        // while 40 counts at distance 2 score 160.
        for (int bucket = 0; bucket < localBuckets.length; bucket++) {
            int distance = bucket - firstPeak;
            int score = localBuckets[bucket] * distance * distance;
            if (score > secondPeakScore) {
                secondPeak = bucket;
                secondPeakScore = score;
            }
        }
        if (firstPeak > secondPeak) {
            int temp = firstPeak;
            firstPeak = secondPeak;
            secondPeak = temp;
        }
        // Peaks two or fewer buckets apart (32 / 16) leave too little contrast to separate, so
        // detection fails.
        if (secondPeak - firstPeak <= localBuckets.length / 16) {
            throw DetectionException.getInstance();
        }
        // Deepest valley between the two peaks, favouring points nearer the lighter peak
        int valley = secondPeak - 1;
        int bestValleyScore = -1;
        int bestValley = valley;
        while (valley > firstPeak) {
            int fromFirst = valley - firstPeak;
            int score = fromFirst * fromFirst * (secondPeak - valley) * (maxBucketCount - localBuckets[valley]);
            if (score > bestValleyScore) {
                bestValley = valley;
                bestValleyScore = score;
            }
            valley--;
        }
        // Converts the bucket index back to a luminance; for example, valley 12 gives a black
        // point of 96.
        int blackPoint = bestValley << 3;
        byte[] luminances = source.getMatrix();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((luminances[(y * width) + x] & 255) < blackPoint) {
                    int index = (matrix.rowSize * y) + (x / 32);
                    matrix.bits[index] = matrix.bits[index] | (1 << (x & 31));
                }
            }
        }
        return matrix;
    }
}
