/*
 * Draws a horizontal progress bar with rounded caps. adjustCanvas must run first for each frame:
 * it records the clip width, moves and flips the canvas, clips it, and stores the thickness and
 * corner radius scaled by thicknessScale. fillTrack and fillIndicator then read that state.
 * fillTrack paints the whole track, and fillIndicator paints the part between two fractions. Both
 * use drawEnd to add a cap at each end.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public final class ContiguousIndeterminateDelegate extends IndicatorDrawingDelegate<ContiguousIndeterminateStyle> {
    private float cornerRadius;
    private float trackThickness;
    /**
     * Holds the canvas clip width; 300 is used only until adjustCanvas first records a real width.
     */
    private float width = 300.0f;

    public ContiguousIndeterminateDelegate(ContiguousIndeterminateStyle contiguousIndeterminateStyle) {
        super(contiguousIndeterminateStyle);
    }

    @Override // o.IndicatorDrawingDelegate
    public final int getPreferredHeight() {
        // The preferred height is the unscaled track thickness from the style.
        return ((ContiguousIndeterminateStyle) this.spec).trackThickness;
    }

    @Override // o.IndicatorDrawingDelegate
    public final int getPreferredWidth() {
        return -1;
    }

    @Override // o.IndicatorDrawingDelegate
    public final void adjustCanvas(Canvas canvas, float thicknessScale) {
        Rect clipBounds = canvas.getClipBounds();
        this.width = clipBounds.width();
        float thickness = ((ContiguousIndeterminateStyle) this.spec).trackThickness;
        // Move the origin to the center of the clip bounds, keeping the track vertically centered.
        canvas.translate(clipBounds.width() / 2.0f, (clipBounds.height() / 2.0f) + Math.max(0.0f, (clipBounds.height() - ((ContiguousIndeterminateStyle) this.spec).trackThickness) / 2.0f));
        // A horizontal flip makes the bar run from right to left.
        if (((ContiguousIndeterminateStyle) this.spec).mirrored) {
            canvas.scale(-1.0f, 1.0f);
        }
        // A vertical flip when showing with behavior 1, or hiding with behavior 2, makes the
        // thickness change below grow from the opposite edge.
        if ((drawable.isShowing() && ((ContiguousIndeterminateStyle) this.spec).showAnimationBehavior == 1) || (drawable.isHiding() && ((ContiguousIndeterminateStyle) this.spec).hideAnimationBehavior == 2)) {
            canvas.scale(1.0f, -1.0f);
        }
        if (drawable.isShowing() || drawable.isHiding()) {
            // During show or hide, this shift keeps the scaled bar aligned to one edge of the full
            // band. Example: thickness 4 and scale 0.5 give a shift of -1, so a bar spanning -1..1
            // moves to -2..0.
            canvas.translate(0.0f, ((ContiguousIndeterminateStyle) this.spec).trackThickness * (thicknessScale - 1.0f) / 2.0f);
        }
        float clipWidth = this.width;
        // The clip uses the unscaled thickness, so the drawing never leaves the full track band.
        canvas.clipRect(-clipWidth / 2.0f, -thickness / 2.0f, clipWidth / 2.0f, thickness / 2.0f);
        this.trackThickness = ((ContiguousIndeterminateStyle) this.spec).trackThickness * thicknessScale;
        this.cornerRadius = ((ContiguousIndeterminateStyle) this.spec).cornerRadius * thicknessScale;
    }

    @Override // o.IndicatorDrawingDelegate
    public final void fillIndicator(Canvas canvas, Paint paint, float start, float end, int color) {
        // A zero-length segment returns early, so no caps are drawn for it.
        if (start == end) {
            return;
        }
        float totalWidth = this.width;
        float radius = this.cornerRadius;
        float left = (-totalWidth) / 2.0f;
        float trackStart = left + radius;
        // The usable length excludes both cap radii. With width 300, radius 10, start 0.25 and end
        // 0.5, this gives startX -70 and endX 0.
        float trackLength = totalWidth - (radius * 2.0f);
        float startX = trackStart + (start * trackLength);
        float endX = trackStart + (trackLength * end);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(color);
        float thickness = this.trackThickness;
        canvas.drawRect(startX, (-thickness) / 2.0f, endX, thickness / 2.0f, paint);
        float arcRadius = this.cornerRadius;
        // A single oval centered on the origin is reused for every arc, because drawEnd translates
        // the canvas to each corner first.
        RectF rectF = new RectF(-arcRadius, -arcRadius, arcRadius, arcRadius);
        drawEnd(canvas, paint, this.trackThickness, this.cornerRadius, startX, true, rectF);
        drawEnd(canvas, paint, this.trackThickness, this.cornerRadius, endX, false, rectF);
    }

    @Override // o.IndicatorDrawingDelegate
    final void fillTrack(Canvas canvas, Paint paint) {
        int trackColor = ((ContiguousIndeterminateStyle) this.spec).trackColor;
        int alpha = drawable.getAlpha();
        float totalWidth = this.width;
        float radius = this.cornerRadius;
        float left = (-totalWidth) / 2.0f;
        float startX = left + radius;
        float endX = (totalWidth / 2.0f) - radius;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Combine the track color's own alpha with the drawable's alpha.
        paint.setColor(ColorHelper.setAlphaComponent(trackColor, (alpha * Color.alpha(trackColor)) / 255));
        float thickness = this.trackThickness;
        canvas.drawRect(startX, (-thickness) / 2.0f, endX, thickness / 2.0f, paint);
        float arcRadius = this.cornerRadius;
        RectF rectF = new RectF(-arcRadius, -arcRadius, arcRadius, arcRadius);
        drawEnd(canvas, paint, this.trackThickness, this.cornerRadius, startX, true, rectF);
        drawEnd(canvas, paint, this.trackThickness, this.cornerRadius, endX, false, rectF);
    }

    // Draws the rounded cap at one end of a bar; the end cap is drawn rotated by 180 degrees.
    private static void drawEnd(Canvas canvas, Paint paint, float thickness, float radius, float x, boolean isStart, RectF rectF) {
        // The outer save and restore keep this method's translate and rotate from leaking into
        // later drawing.
        canvas.save();
        canvas.translate(x, 0.0f);
        if (!isStart) {
            // The 180-degree rotation mirrors the cap so that it extends to the right of x instead
            // of the left.
            canvas.rotate(180.0f);
        }
        float halfTop = (-thickness) / 2.0f;
        float top = halfTop + radius;
        float bottom = (thickness / 2.0f) - radius;
        // The rectangle is one radius wide and fills the cap between the two rounded corners.
        canvas.drawRect(-radius, top, 0.0f, bottom, paint);
        canvas.save();
        canvas.translate(0.0f, top);
        // The pie slice from 180 to 270 degrees fills the upper outer corner.
        canvas.drawArc(rectF, 180.0f, 90.0f, true, paint);
        canvas.restore();
        canvas.translate(0.0f, bottom);
        // The negative sweep from 180 degrees fills the lower outer corner.
        canvas.drawArc(rectF, 180.0f, -90.0f, true, paint);
        canvas.restore();
    }
}
