/*
 * Draws a stroke whose paint carries a linear or radial gradient built from three animations: the
 * gradient stops, the start point and the end point. The constructor passes the base stroke
 * settings to BaseStroke, registers this object as a listener on each animation and hands each one
 * to transformsSource. On each draw the current shader is looked up in a per-type cache keyed by
 * the rounded progress of the three animations, and is built and stored only on a miss. An
 * optional callback set for GRADIENT_COLOR replaces the stop colors before a gradient is built.
 */
package o;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

public final class ReactiveGuide extends BaseStroke {

    private final String name;
    private final int cacheScale;
    private final boolean disabled;
    private final GradientType gradientType;

    // Animated gradient stops and end points.
    private final ValueAnimation<Gradient.Stops, Gradient.Stops> stops;
    private final ValueAnimation<PointF, PointF> startPoint;
    private final ValueAnimation<PointF, PointF> endPoint;

    // Reused rect for the stroke bounds.
    private final RectF bounds = new RectF();

    // Gradient caches keyed by the quantized animation progress.
    private final LongCache<LinearGradient> linearCache = new LongCache<>();
    private final LongCache<RadialGradient> radialCache = new LongCache<>();

    // Optional override of the gradient colors.
    private CallbackAnimation overlayHolder;

    public ReactiveGuide(RenderHost canvasFactory, UnusedAppRestrictionsBackportService transformsSource, ClickActionType.GradientStroke stroke) {
        // The cap type is mapped to a Paint.Cap by capFor; the other stroke settings pass straight
        // to BaseStroke.
        super(canvasFactory, transformsSource, capFor(stroke.capType), stroke.asBinder.INotificationSideChannel(), stroke.getDefaultImpl, stroke.getInterfaceDescriptor, stroke.read, stroke.INotificationSideChannel$Stub, stroke.INotificationSideChannel);
        this.name = stroke.name;
        this.gradientType = stroke.gradientType;
        this.disabled = stroke.hidden;
        // Scale that quantizes the animation progress for the cache key.
        ConstraintLayout timeline = canvasFactory.timeline;
        // Example: if the difference divided by the third field is 2.0, then 2.0 * 1000 = 2000,
        // and 2000 / 32 = 62.5 truncates to a cacheScale of 62.
        this.cacheScale = (int) ((long) ((timeline.cancel - timeline.onTransact) / timeline.INotificationSideChannel$Default * 1000.0F) / 32.0F);

        this.stops = new GradientStopsAnimation(stroke.stops.values);
        // Each animation gets this stroke as a listener and is also added to transformsSource's
        // collection; the same two steps repeat for both points.
        this.stops.listeners.add(this);
        transformsSource.INotificationSideChannel.add(this.stops);

        this.startPoint = new PointAnimation(stroke.startPoint.values);
        this.startPoint.listeners.add(this);
        transformsSource.INotificationSideChannel.add(this.startPoint);

        this.endPoint = new PointAnimation(stroke.endPoint.values);
        this.endPoint.listeners.add(this);
        transformsSource.INotificationSideChannel.add(this.endPoint);
    }

    /**
     * The lookup table is indexed by the cap's ordinal; 1 gives BUTT, 2 gives ROUND, and any other
     * value gives SQUARE.
     */
    private static Paint.Cap capFor(isDeviceProtectedStorage.cancel cap) {
        switch (isDeviceProtectedStorage$5.INotificationSideChannel$Default[cap.ordinal()]) {
            case 1:
                return Paint.Cap.BUTT;
            case 2:
                return Paint.Cap.ROUND;
            default:
                return Paint.Cap.SQUARE;
        }
    }

    @Override
    public final void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden stroke returns before any shader work and never reaches super.draw.
        if (disabled) {
            return;
        }

        getBounds(bounds, parentMatrix, false);

        Shader shader;
        if (gradientType == GradientType.LINEAR) {
            // On a cache miss a CLAMP gradient is built from the current point and stop values and
            // stored under the key, so later frames with the same rounded progress reuse it.
            int cacheKey = computeCacheKey();
            shader = linearCache.get(cacheKey, null);
            if (shader == null) {
                PointF startPoint = this.startPoint.getValue();
                PointF endPoint = this.endPoint.getValue();
                Gradient.Stops stops = this.stops.getValue();
                int[] colors = resolveColors(stops.colors);
                float[] positions = stops.positions;
                shader =
                        new LinearGradient(
                                startPoint.x,
                                startPoint.y,
                                endPoint.x,
                                endPoint.y,
                                colors,
                                positions,
                                Shader.TileMode.CLAMP);
                linearCache.put(cacheKey, (LinearGradient) shader);
            }
        } else {
            // Any gradient type other than LINEAR takes the radial path.
            shader = createRadialGradient();
        }

        // A cached shader object can be reused across frames, so the current parent matrix is set
        // on it each time before it is attached to the paint.
        shader.setLocalMatrix(parentMatrix);
        paint.setShader(shader);
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public final String getName() {
        return name;
    }

    /**
     * Uses the same key scheme as the linear path but a separate cache, centering the gradient on
     * the start point.
     */
    private RadialGradient createRadialGradient() {
        int cacheKey = computeCacheKey();
        RadialGradient shader = radialCache.get(cacheKey, null);
        if (shader != null) {
            return shader;
        }
        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();
        Gradient.Stops gradientColor = stops.getValue();
        int[] gradientColors = resolveColors(gradientColor.colors);
        float[] gradientPositions = gradientColor.positions;
        float x0 = startPoint.x;
        float y0 = startPoint.y;
        float x1 = endPoint.x;
        float y1 = endPoint.y;
        // The radius is the distance from start to end; for example, start (0,0) and end (3,4)
        // give r = 5.
        float r = (float) Math.hypot(x1 - x0, y1 - y0);
        shader =
                new RadialGradient(
                        x0,
                        y0,
                        r,
                        gradientColors,
                        gradientPositions,
                        Shader.TileMode.CLAMP);
        radialCache.put(cacheKey, shader);
        return shader;
    }

    /**
     * Builds a cache key from the quantized progress of the start point, end point
     * and stops animations.
     */
    private int computeCacheKey() {
        // Example with cacheScale 62 and progress values 0.5, 0.25 and 0: the rounded values are
        // 31, 16 and 0.
        int startPointProgress = Math.round(startPoint.getProgress() * cacheScale);
        int endPointProgress = Math.round(endPoint.getProgress() * cacheScale);
        int stopsProgress = Math.round(stops.getProgress() * cacheScale);

        // Each nonzero value multiplies into the hash and zeros are skipped; the example gives 17
        // * 31 * 31 = 16337, then 16337 * 31 * 16 = 8103152, so only all-zero progress yields 17.
        int hash = 17;
        if (startPointProgress != 0) {
            hash = hash * 31 * startPointProgress;
        }
        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }
        if (stopsProgress != 0) {
            hash = hash * 31 * stopsProgress;
        }
        return hash;
    }

    /**
     * With no overlay, the stop colors are returned unchanged.
     */
    private int[] resolveColors(int[] initialColors) {
        if (overlayHolder == null) {
            return initialColors;
        }

        Integer[] overlays = (Integer[]) overlayHolder.getValue();
        // When the lengths match, the overlay values are written into the passed array itself,
        // which is the array taken from the stops value; otherwise a new array sized to the
        // overlay is filled.
        if (initialColors.length == overlays.length) {
            for (int i = 0; i < initialColors.length; i++) {
                initialColors[i] = overlays[i];
            }
        } else {
            initialColors = new int[overlays.length];
            for (int i = 0; i < overlays.length; i++) {
                initialColors[i] = overlays[i];
            }
        }

        return initialColors;
    }

    @Override
    public final <T> void setValueCallback(T property, ValueCallback<T> callback) {
        // For GRADIENT_COLOR, any previous overlay animation is first removed from the owner's
        // collection, so at most one stays registered; a null callback simply clears it.
        super.setValueCallback(property, callback);
        if (property == PropertyKeys.GRADIENT_COLOR) {
            if (overlayHolder != null) {
                owner.INotificationSideChannel.remove(overlayHolder);
            }
            if (callback == null) {
                overlayHolder = null;
            } else {
                overlayHolder = new CallbackAnimation(callback);
                overlayHolder.listeners.add(this);
                owner.INotificationSideChannel.add(overlayHolder);
            }
        }
    }
}
