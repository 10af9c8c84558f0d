/*
 * Draws the top edge of a shape as a straight line with a circular cradle cut into it around a
 * given center. The cradle's width comes from fabDiameter plus fabMargin on each side, its depth
 * from cradleVerticalOffset, and fabCornerSize rounds the two points where it meets the line.
 * Because fabDiameter starts at zero and the constructor never sets it, the edge stays straight
 * until a caller assigns it.
 */
package o;

public final class CradleEdgeTreatment extends EdgeTreatment implements Cloneable {
    public float fabCornerSize;
    public float fabDiameter;
    public float fabMargin;
    public float cradleVerticalOffset;
    public float verticalOffset;

    /**
     * Creates a new CradleEdgeTreatment.
     *
     * @param fabMargin      The margin applied around the cradle.
     * @param fabCornerSize  The corner size used for the rounded cradle edges.
     * @param cradleVerticalOffset The vertical offset of the cradle. It must be greater than or
     *                       equal to zero.
     */
    public CradleEdgeTreatment(float fabMargin,
                               float fabCornerSize,
                               float cradleVerticalOffset) {
        this.fabMargin = fabMargin;
        this.fabCornerSize = fabCornerSize;
        if (cradleVerticalOffset < 0f) {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        }
        this.cradleVerticalOffset = cradleVerticalOffset;
        this.verticalOffset = 0f;
    }

    @Override
    public final void getEdgePath(
            float length, float center, float interpolation, ShapePath shapePath) {
        // A zero diameter leaves no cradle to cut, so the whole edge is a single line.
        if (fabDiameter == 0) {
            // Stop early and add a single line if the fabDiameter is zero
            shapePath.lineTo(length, 0);
            return;
        }

        // This is the cradle's radius, e.g. fabMargin 4 and fabDiameter 56 give (8 + 56) / 2 = 32.
        float cradleDiameter = (fabMargin * 2 + fabDiameter) / 2;
        float roundedCornerOffset = interpolation * fabCornerSize;
        float cradleCenterOffset = center + verticalOffset;
        // Interpolation 1 uses cradleVerticalOffset, while interpolation 0 gives exactly
        // cradleDiameter, so the ratio below reaches 1 and the edge is drawn flat.
        float newAttachHeight =
                cradleVerticalOffset * interpolation + (1 - interpolation) * cradleDiameter;
        if (newAttachHeight / cradleDiameter >= 1) {
            shapePath.lineTo(length, 0.0F);
            return;
        }
        float cradleRadius = cradleDiameter + roundedCornerOffset;
        float attachHeight = newAttachHeight + roundedCornerOffset;
        // With no corner rounding, radius 32 and attach height 16, this gives sqrt(1024 - 256) ≈
        // 27.7, then atan(27.7 / 16) = 60 degrees and angle = 30.
        float adjacent = (float) Math.sqrt(cradleRadius * cradleRadius - attachHeight * attachHeight);
        float leftX = cradleCenterOffset - adjacent;
        float rightX = cradleCenterOffset + adjacent;
        float attachHeightFraction = (float) Math.toDegrees(Math.atan(adjacent / attachHeight));
        float angle = 90.0F - attachHeightFraction;
        shapePath.lineTo(leftX, 0.0F);
        shapePath.addArc(
                leftX - roundedCornerOffset,
                0.0F,
                leftX + roundedCornerOffset,
                2.0F * roundedCornerOffset,
                270.0F,
                attachHeightFraction);
        // In that example the cradle arc starts at 150 degrees and sweeps -120 degrees, joining
        // the left and right corner arcs.
        shapePath.addArc(
                cradleCenterOffset - cradleDiameter,
                -cradleDiameter - newAttachHeight,
                cradleCenterOffset + cradleDiameter,
                cradleDiameter - newAttachHeight,
                180.0F - angle,
                angle * 2.0F - 180.0F);
        shapePath.addArc(
                rightX - roundedCornerOffset,
                0.0F,
                rightX + roundedCornerOffset,
                2.0F * roundedCornerOffset,
                270.0F - attachHeightFraction,
                attachHeightFraction);
        shapePath.lineTo(length, 0.0F);
    }
}
