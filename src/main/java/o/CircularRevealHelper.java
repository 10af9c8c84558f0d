/*
 * Draws a view partly revealed through a circle, picking one of three drawing strategies once from
 * the SDK level. A Delegate that is also the View supplies the content. Callers set the circle
 * with updateRevealInfo, which rebuilds the clip path and invalidates. The view's drawing then
 * goes through draw, which asks isRevealFinished whether to draw the content whole or cut to the
 * circle, then adds the foreground. The older-SDK strategy needs buildCacheShader called before
 * the reveal and destroyCacheShader after it, since draw fills the circle from that bitmap.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public final class CircularRevealHelper {
    /**
     * Set once in the static block: 0 fills the circle from a cached bitmap, 1 clips the content
     * to revealPath, 2 draws the content without clipping; every strategy-dependent method
     * branches on this value.
     */
    public static int revealStrategy;
    public Drawable foreground;
    /**
     * Owned by this helper and never handed out; a radius of Float.MAX_VALUE marks a circle at
     * least as large as calculateRadius gives for the current size.
     */
    private RevealInfo revealInfo;
    private final Paint bitmapPaint;
    public final Paint maskPaint;
    /**
     * True only while buildCacheShader renders the view into its cache, so any draw pass in that
     * window leaves out the mask and the foreground.
     */
    private boolean building;
    private final Path revealPath;
    private boolean shaderReady;
    public final Delegate delegate;
    public final View view;

    public CircularRevealHelper(Delegate delegate) {
        super();
        this.delegate = delegate;
        this.view = ((View) delegate);
        // Without this the view would skip its own drawing and the reveal would never be painted.
        this.view.setWillNotDraw(false);
        this.revealPath = new Path();
        this.bitmapPaint = new Paint(7);
        this.maskPaint = new Paint(1);
        // Alpha 0 means draw never paints the mask until a caller gives maskPaint a visible
        // colour.
        this.maskPaint.setColor(0);
    }

    /**
     * Only strategy 0 does anything here. If the drawing cache is null and the view has a nonzero
     * size, the view is drawn into a fresh ARGB_8888 bitmap instead. With no bitmap the old shader
     * stays, yet shaderReady still ends true.
     */
    public final void buildCacheShader() {
        if (CircularRevealHelper.revealStrategy == 0) {
            this.building = true;
            this.shaderReady = false;
            this.view.buildDrawingCache();
            Bitmap cache = this.view.getDrawingCache();
            if ((cache == null) && (this.view.getWidth() != 0) && (this.view.getHeight() != 0)) {
                cache = Bitmap.createBitmap(this.view.getWidth(), this.view.getHeight(), Bitmap.Config.ARGB_8888);
                this.view.draw(new Canvas(cache));
            }
            if (cache != null) {
                this.bitmapPaint.setShader(new BitmapShader(cache, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            }
            this.building = false;
            this.shaderReady = true;
        }
    }

    /**
     * Clears the bitmap shader and invalidates; with shaderReady false, isRevealFinished returns
     * false under strategy 0, so the next draw shows the whole content.
     */
    public final void destroyCacheShader() {
        if (CircularRevealHelper.revealStrategy == 0) {
            this.shaderReady = false;
            this.view.destroyDrawingCache();
            this.bitmapPaint.setShader(null);
            this.view.invalidate();
        }
    }

    public final void updateRevealInfo(RevealInfo info) {
        if (info == null) {
            this.revealInfo = null;
        } else {
            // The existing instance is updated in place, so later changes to the caller's object
            // never reach this helper.
            if (this.revealInfo == null) {
                this.revealInfo = new RevealInfo(info);
            } else {
                this.revealInfo.centerX = info.centerX;
                this.revealInfo.centerY = info.centerY;
                this.revealInfo.radius = info.radius;
            }
            // A radius that already covers the whole view is stored as Float.MAX_VALUE
            if (info.radius + 0.0001f >= this.calculateRadius(info)) {
                this.revealInfo.radius = Float.MAX_VALUE;
            }
        }
        this.updateRevealPath();
    }

    public final RevealInfo getRevealInfo() {
        RevealInfo copy;
        if (this.revealInfo == null) {
            copy = null;
        } else {
            // Callers get a copy, with the sentinel turned back into the radius computed from the
            // view's current size.
            copy = new RevealInfo(this.revealInfo);
            if (copy.radius == Float.MAX_VALUE) {
                copy.radius = this.calculateRadius(copy);
            }
        }

        return copy;
    }

    /**
     * The path is rebuilt only for strategy 1, the only one that clips to it; the invalidate
     * happens under every strategy so the new circle gets drawn.
     */
    private void updateRevealPath() {
        if (CircularRevealHelper.revealStrategy == 1) {
            this.revealPath.rewind();
            if (this.revealInfo != null) {
                this.revealPath.addCircle(this.revealInfo.centerX, this.revealInfo.centerY, this.revealInfo.radius, Path.Direction.CW);
            }
        }

        this.view.invalidate();
    }

    private float calculateRadius(RevealInfo revealInfo) {
        return RevealMath.getRadius(revealInfo.centerX, revealInfo.centerY, ((float) this.view.getWidth()), ((float) this.view.getHeight()));
    }

    public final void draw(Canvas canvas) {
        int drawMask;
        // False means there is no partial circle, or under strategy 0 no ready shader, so the
        // content is drawn whole with the mask over the full view.
        if (!this.isRevealFinished()) {
            this.delegate.drawContent(canvas);
            if (!this.building && (Color.alpha(this.maskPaint.getColor()) != 0)) {
                drawMask = 1;
            } else {
                drawMask = 0;
            }

            if (drawMask != 0) {
                canvas.drawRect(0f, 0f, ((float) this.view.getWidth()), ((float) this.view.getHeight()), this.maskPaint);
            }
        } else {
            switch (CircularRevealHelper.revealStrategy) {
                case 0: {
                    // Only the cached bitmap is painted, through the circle, so the live content
                    // is not drawn on this path.
                    canvas.drawCircle(this.revealInfo.centerX, this.revealInfo.centerY, this.revealInfo.radius, this.bitmapPaint);
                    boolean drawMaskCircle = !this.building && (Color.alpha(this.maskPaint.getColor()) != 0);
                    if (drawMaskCircle) {
                        canvas.drawCircle(this.revealInfo.centerX, this.revealInfo.centerY, this.revealInfo.radius, this.maskPaint);
                    }

                    break;
                }
                case 1: {
                    // Saving before clipPath and restoring to that count keeps the clip from
                    // leaking into the foreground drawn afterwards.
                    int saveCount = canvas.save();
                    canvas.clipPath(this.revealPath);
                    this.delegate.drawContent(canvas);
                    if (!this.building && (Color.alpha(this.maskPaint.getColor()) != 0)) {
                        drawMask = 1;
                    } else {
                        drawMask = 0;
                    }

                    if (drawMask != 0) {
                        canvas.drawRect(0f, 0f, ((float) this.view.getWidth()), ((float) this.view.getHeight()), this.maskPaint);
                    }

                    canvas.restoreToCount(saveCount);
                    break;
                }
                case 2: {
                    // Content and mask are drawn without any clip under this strategy.
                    this.delegate.drawContent(canvas);
                    if (!this.building && (Color.alpha(this.maskPaint.getColor()) != 0)) {
                        drawMask = 1;
                    } else {
                        drawMask = 0;
                    }

                    if (drawMask != 0) {
                        canvas.drawRect(0f, 0f, ((float) this.view.getWidth()), ((float) this.view.getHeight()), this.maskPaint);
                    }

                    break;
                }
                default: {
                    throw new IllegalStateException("Unsupported strategy " + CircularRevealHelper.revealStrategy);
                }
            }
        }

        this.drawForeground(canvas);
    }

    private void drawForeground(Canvas canvas) {
        // No foreground while the cache is being built or when there is no reveal circle to centre
        // it on.
        Drawable drawable = this.building || (this.foreground == null) || (this.revealInfo == null) ? null : this.foreground;
        if (drawable != null) {
            Rect bounds = this.foreground.getBounds();
            // Centres the drawable's bounds on the reveal centre: 40x40 bounds with centre (100,
            // 60) give a shift of (80, 40), undone after drawing.
            float dx = this.revealInfo.centerX - (((float) bounds.width())) / 2f;
            float dy = this.revealInfo.centerY - (((float) bounds.height())) / 2f;
            canvas.translate(dx, dy);
            this.foreground.draw(canvas);
            canvas.translate(-dx, -dy);
        }
    }

    public final boolean isRevealFinished() {
        boolean result = false;
        // True when there is no circle, or the circle covers the whole view.
        boolean noReveal = this.revealInfo == null || this.revealInfo.radius == Float.MAX_VALUE ? true : false;
        if (CircularRevealHelper.revealStrategy == 0) {
            if (!noReveal && (this.shaderReady)) {
                result = true;
            }
            return result;
        }

        return !noReveal;
    }

    static {
        // API 21 and up use strategy 2, 18 to 20 use strategy 1, and anything older uses strategy
        // 0.
        if (Build.VERSION.SDK_INT >= 21) {
            CircularRevealHelper.revealStrategy = 2;
        } else if (Build.VERSION.SDK_INT >= 18) {
            CircularRevealHelper.revealStrategy = 1;
        } else {
            CircularRevealHelper.revealStrategy = 0;
        }
    }

    /**
     * The constructor casts the delegate to View, so an implementation must be a View subclass;
     * drawContent draws its ordinary content onto the given canvas.
     */
    public interface Delegate {
        void drawContent(Canvas canvas);

        boolean isOpaque();
    }

}
