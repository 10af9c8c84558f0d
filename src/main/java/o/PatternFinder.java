/*
 * Looks in a region of a two-tone image for a pattern of three runs. A horizontal run of three
 * counts is confirmed by a vertical scan through its center, and each count must be close to the
 * expected module size. A first hit is stored as a candidate; a later hit near a stored candidate
 * of similar size returns the averaged center. checkCandidate overwrites the shared counts buffer
 * and adds to the candidate list, so calls must not overlap.
 */
package o;

import java.util.ArrayList;
import java.util.List;

final class PatternFinder {
    final int startX;
    final ParcelFileDescriptorRewinder$InternalRewinder image;
    final int width;
    final int startY;
    final int height;
    private final float moduleSize;
    /**
     * Reused buffer for the three vertical run lengths; checkCandidate zeroes it on each call.
     */
    private final int[] counts;
    /**
     * Candidates seen once and not yet matched; matching one does not remove it.
     */
    final List<SendOTPRequest> candidates;

    PatternFinder(ParcelFileDescriptorRewinder$InternalRewinder image, int startX, int startY, int width, int height, float moduleSize, AudioAttributesImplApi26Parcelizer.Default callback) {
        this.image = image;
        this.candidates = new ArrayList<>(5);
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
        this.counts = new int[3];
    }

    // Checks the vertical cross section through a horizontal match and merges it with a close earlier candidate.
    final SendOTPRequest checkCandidate(int[] stateCount, int centerRow, int endColumn) {
        float centerY;
        int leftCount = stateCount[0];
        int middleCount = stateCount[1];
        int rightCount = stateCount[2];
        // The center is the end column minus the last run minus half the middle run; for endColumn
        // 30 and counts {4,5,4}, that is 30−4−2.5 = 23.5, scanned at column 23.
        float centerX = ((float) (endColumn - stateCount[2])) - (((float) stateCount[1]) / 2.0f);
        int column = (int) centerX;
        // Any vertical run longer than twice the middle run ends the check; counts of 5 give a
        // limit of 10.
        int maxCount = stateCount[1] * 2;
        int totalCount = leftCount + middleCount + rightCount;
        // This image field is used as the exclusive row bound for the downward scan.
        int maxRow = this.image.INotificationSideChannel$Default;
        int[] crossCounts = this.counts;
        crossCounts[0] = 0;
        crossCounts[1] = 0;
        crossCounts[2] = 0;
        int row = centerRow;
        // Walks up from the center row through pixels where notify is true, counting the middle
        // run.
        while (row >= 0 && this.image.notify(column, row) && crossCounts[1] <= maxCount) {
            crossCounts[1] = crossCounts[1] + 1;
            row--;
        }
        // Rejects the match if the upward scan hit the top edge or the middle run grew too long.
        if (!(row < 0 || crossCounts[1] > maxCount)) {
            // Counts the pixels above the middle run where notify is false.
            while (row >= 0 && !this.image.notify(column, row) && crossCounts[0] <= maxCount) {
                crossCounts[0] = crossCounts[0] + 1;
                row--;
            }
            if (crossCounts[0] <= maxCount) {
                int downRow = centerRow + 1;
                // Continues the middle run downward from the row below the center, adding to the
                // same count.
                while (downRow < maxRow && this.image.notify(column, downRow) && crossCounts[1] <= maxCount) {
                    crossCounts[1] = crossCounts[1] + 1;
                    downRow++;
                }
                // Reaching the bottom edge inside the middle run rejects the match.
                if (downRow != maxRow && crossCounts[1] <= maxCount) {
                    while (downRow < maxRow && !this.image.notify(column, downRow) && crossCounts[2] <= maxCount) {
                        crossCounts[2] = crossCounts[2] + 1;
                        downRow++;
                    }
                    // The vertical total must differ from the horizontal total by under 40%; for a
                    // total of 13, 5·diff < 26 allows a difference of up to 5.
                    if (crossCounts[2] <= maxCount && Math.abs(((crossCounts[0] + crossCounts[1]) + crossCounts[2]) - totalCount) * 5 < totalCount * 2 && isPatternCross(crossCounts)) {
                        centerY = ((float) (downRow - crossCounts[2])) - (((float) crossCounts[1]) / 2.0f);
                        if (!Float.isNaN(centerY)) {
                            // Averages the three horizontal runs; 13/3 ≈ 4.33.
                            float estimatedSize = ((float) (stateCount[0] + stateCount[1] + stateCount[2])) / 3.0f;
                            for (SendOTPRequest next : this.candidates) {
                                // Two hits match when both axes are within one estimated size and
                                // the sizes differ by at most 1 or by at most the earlier size.
                                if (Math.abs(centerY - next.y) <= estimatedSize && Math.abs(centerX - next.x) <= estimatedSize) {
                                    float abs = Math.abs(estimatedSize - next.estimatedModuleSize);
                                    if (abs <= 1.0f || abs <= next.estimatedModuleSize) {
                                        float combinedX = (next.x + centerX) / 2.0f;
                                        // The merged point is returned without changing the list.
                                        return new SendOTPRequest(combinedX, (next.y + centerY) / 2.0f, (estimatedSize + next.estimatedModuleSize) / 2.0f);
                                    }
                                }
                            }
                            // A first sighting is stored and the method returns null, so a pattern
                            // is reported only on a later matching hit.
                            this.candidates.add(new SendOTPRequest(centerX, centerY, estimatedSize));
                        }
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Each count must be strictly within half the module size; with a size of 4, counts 3 to 5
     * pass and 2 or 6 fail.
     */
    final boolean isPatternCross(int[] stateCount) {
        float size = this.moduleSize;
        float maxVariance = size / 2.0f;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(size - ((float) stateCount[i])) >= maxVariance) {
                return false;
            }
        }
        return true;
    }
}
