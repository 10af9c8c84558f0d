/*
 * Builds a dimensionX by dimensionY grid by sampling the image one row at a time. The centre of
 * each cell in the row is mapped through the projective transform into image coordinates. Points
 * just off the image edge are pulled onto it, and each pixel read as set turns on the matching
 * bit. A point too far outside the image, or a read that runs out of bounds, ends in
 * DetectionException.
 */
package app;

public final class DefaultBitGridSampler extends BitGridSampler {

    @Override
    public final BitGrid sampleGrid(BitGrid image, int dimensionX, int dimensionY, ProjectiveTransform transform) throws DetectionException {
        if (dimensionX <= 0 || dimensionY <= 0) {
            throw DetectionException.getInstance();
        }
        BitGrid result = new BitGrid(dimensionX, dimensionY);
        // Holds x,y pairs for one row and is reused for every row; the cell centres are
        // overwritten in place by their mapped positions.
        float[] points = new float[(dimensionX << 1)];
        for (int row = 0; row < dimensionY; row++) {
            float rowCenter = ((float) row) + 0.5f;
            int next = 0;
            while (true) {
                int offset = next;
                if (offset >= points.length) {
                    break;
                }
                // Centre of cell column offset/2; for example, offset 6 gives x = 3.5.
                points[offset] = ((float) (offset / 2)) + 0.5f;
                points[offset + 1] = rowCenter;
                next = offset + 2;
            }
            float a11 = transform.a11;
            float a12 = transform.a12;
            float a13 = transform.a13;
            float a21 = transform.a21;
            float a22 = transform.a22;
            float a23 = transform.a23;
            float a31 = transform.a31;
            float a32 = transform.a32;
            float a33 = transform.a33;
            for (int offset = 0; offset < points.length; offset += 2) {
                float x = points[offset];
                float y = points[offset + 1];
                // Projective mapping with d = a13 x + a23 y + a33: x' = (a11 x + a21 y + a31) / d
                // and y' = (a12 x + a22 y + a32) / d.
                float denominator = (a13 * x) + (a23 * y) + a33;
                points[offset] = ((a21 * y) + (a11 * x) + a31) / denominator;
                points[offset + 1] = ((x * a12) + (y * a22) + a32) / denominator;
            }
            int width = image.width;
            int height = image.height;
            // Points lying just outside the image are moved onto its border; checking stops at the first point that needs no move
            boolean nudged = true;
            for (int offset = 0; offset < points.length && nudged; offset += 2) {
                int px = (int) points[offset];
                int py = (int) points[offset + 1];
                // Only truncated values of exactly -1, or exactly width or height, are pulled in;
                // anything further out cannot be repaired.
                if (px < -1 || px > width || py < -1 || py > height) {
                    throw DetectionException.getInstance();
                }
                if (px == -1) {
                    points[offset] = 0.0f;
                    nudged = true;
                } else if (px == width) {
                    points[offset] = (float) (width - 1);
                    nudged = true;
                } else {
                    nudged = false;
                }
                if (py == -1) {
                    points[offset + 1] = 0.0f;
                    nudged = true;
                } else if (py == height) {
                    points[offset + 1] = (float) (height - 1);
                    nudged = true;
                }
            }
            boolean nudgedFromEnd = true;
            // The same check runs backwards from the last point, so both ends of the row are
            // covered; points between the two stopping places are not examined here.
            for (int offset = points.length - 2; offset >= 0 && nudgedFromEnd; offset -= 2) {
                int px = (int) points[offset];
                int py = (int) points[offset + 1];
                if (px < -1 || px > width || py < -1 || py > height) {
                    throw DetectionException.getInstance();
                }
                if (px == -1) {
                    points[offset] = 0.0f;
                    nudgedFromEnd = true;
                } else if (px == width) {
                    points[offset] = (float) (width - 1);
                    nudgedFromEnd = true;
                } else {
                    nudgedFromEnd = false;
                }
                if (py == -1) {
                    points[offset + 1] = 0.0f;
                    nudgedFromEnd = true;
                } else if (py == height) {
                    points[offset + 1] = (float) (height - 1);
                    nudgedFromEnd = true;
                }
            }
            for (int offset = 0; offset < points.length; offset += 2) {
                try {
                    if (image.isSet((int) points[offset], (int) points[offset + 1])) {
                        int column = offset / 2;
                        // The bit for (column, row) is in word rowSize*row + column/32, at bit
                        // column&31; for example, column 37 lands in word 1 of the row, bit 5.
                        int index = (result.rowSize * row) + (column / 32);
                        result.bits[index] = result.bits[index] | (1 << (column & 31));
                    }
                } catch (ArrayIndexOutOfBoundsException unused) {
                    throw DetectionException.getInstance();
                }
            }
        }
        return result;
    }
}
