/*
 * Reads one animated or static value from a stream-style reader into a findFragmentByWho object
 * and chooses how it eases between start and end. parse branches on two flags: per-axis parsing
 * inline, simple keyframe parsing through parseSimple, or a single value with no timing. Both
 * keyframe paths collect fields by index from FIELD_NAMES, pick an interpolator, then attach the
 * two path points. Interpolators built from control points come from createInterpolator. They are
 * shared through a static cache of weak references keyed by an int hash, guarded by the class
 * lock.
 */
package o;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class KeyframeParser {
    /**
     * Eight field names; selectName returns the matching index, which cases 0 to 7 in both
     * keyframe parsers rely on, so the order must stay aligned with those cases.
     */
    private static initLifecycle.cancel FIELD_NAMES = initLifecycle.cancel.INotificationSideChannel("", "", "", "", "", "", "", "");
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    /**
     * Two names for the per-axis control-point object: index 0 fills the x values, index 1 the y
     * values.
     */
    private static initLifecycle.cancel POINT_FIELD_NAMES = initLifecycle.cancel.INotificationSideChannel("", "");
    /**
     * Created lazily on first lookup; values are weak references so interpolators no longer in use
     * can be collected and rebuilt later.
     */
    private static IntKeyCache<WeakReference<Interpolator>> interpolatorCache;

    KeyframeParser() {
    }

    /**
     * Creates the cache on first use, then looks up the hash; both steps run under the class lock
     * so concurrent parses share one cache, and callers treat a null result as a miss.
     */
    private static WeakReference<Interpolator> getCachedInterpolator(int hash) {
        WeakReference<Interpolator> reference;
        synchronized (KeyframeParser.class) {
            if (interpolatorCache == null) {
                interpolatorCache = new IntKeyCache<>();
            }
            reference = interpolatorCache.INotificationSideChannel(hash);
        }
        return reference;
    }

    /**
     * Relies on getCachedInterpolator having created the cache; createInterpolator always looks up
     * before storing, which keeps that order.
     */
    private static void cacheInterpolator(int hash, WeakReference<Interpolator> weakReference) {
        synchronized (KeyframeParser.class) {
            interpolatorCache.put(hash, weakReference);
        }
    }

    /**
     * animated and multiDimensional together allow separate x and y control points; animated alone
     * goes to parseSimple; neither reads a plain value.
     */
    public static <T> findFragmentByWho<T> parse(initLifecycle reader, ConstraintLayout layout, float scale, requireDialog<T> valueParser, boolean animated, boolean multiDimensional) throws IOException {
        if (animated && multiDimensional) {
            // Starts the keyframe object; reader.INotificationSideChannel() after the field loop
            // ends it.
            reader.cancel();
            // Every field is optional: anything never read stays null, false or 0.0f.
            PointF yCp2 = null;
            PointF pathCp2 = null;
            PointF pathCp1 = null;
            boolean hold = false;
            PointF cp1 = null;
            PointF cp2 = null;
            PointF xCp1 = null;
            T startValue = null;
            PointF yCp1 = null;
            T endValue = null;
            PointF xCp2 = null;
            float startFrame = 0.0f;
            // Loops over the object's fields in whatever order the input lists them.
            while (reader.setDefaultImpl()) {
                switch (reader.selectName(FIELD_NAMES)) {
                    case 0:
                        startFrame = (float) reader.getDefaultImpl();
                        break;
                    case 1:
                        startValue = valueParser.cancelAll(reader, scale);
                        break;
                    case 2:
                        endValue = valueParser.cancelAll(reader, scale);
                        break;
                    // First control point: either one point shared by both axes or, as checked
                    // below, a per-axis object.
                    case 3:
                        // Control points given per axis: an object with separate x and y values
                        if (reader.peek() == initLifecycle.INotificationSideChannel.BEGIN_OBJECT) {
                            reader.cancel();
                            float x1 = 0.0f;
                            float y1 = 0.0f;
                            float x2 = 0.0f;
                            float y2 = 0.0f;
                            // Each axis entry may be a single number, used for both points, or an
                            // array whose second number defaults to the first; unknown names are
                            // skipped.
                            while (reader.setDefaultImpl()) {
                                int name = reader.selectName(POINT_FIELD_NAMES);
                                if (name != 0) {
                                    if (name != 1) {
                                        reader.onTransact();
                                        continue;
                                    }
                                    if (reader.peek() == initLifecycle.INotificationSideChannel.NUMBER) {
                                        y2 = (float) reader.getDefaultImpl();
                                        y1 = y2;
                                    } else {
                                        // Array form: the first number goes to the first point,
                                        // and if no second number follows it is reused, e.g. [0.3]
                                        // gives 0.3 for both.
                                        reader.cancelAll();
                                        y1 = (float) reader.getDefaultImpl();
                                        if (reader.peek() == initLifecycle.INotificationSideChannel.NUMBER) {
                                            y2 = (float) reader.getDefaultImpl();
                                        } else {
                                            y2 = y1;
                                        }
                                        reader.endArray();
                                    }
                                } else if (reader.peek() == initLifecycle.INotificationSideChannel.NUMBER) {
                                    x2 = (float) reader.getDefaultImpl();
                                    x1 = x2;
                                } else {
                                    reader.cancelAll();
                                    x1 = (float) reader.getDefaultImpl();
                                    if (reader.peek() == initLifecycle.INotificationSideChannel.NUMBER) {
                                        x2 = (float) reader.getDefaultImpl();
                                    } else {
                                        x2 = x1;
                                    }
                                    reader.endArray();
                                }
                            }
                            // Pairs the first x with the first y and the second x with the second
                            // y: x [0.2, 0.4] and y [0.1, 0.9] give (0.2, 0.1) and (0.4, 0.9).
                            xCp1 = new PointF(x1, y1);
                            yCp1 = new PointF(x2, y2);
                            // Closes the per-axis object before breaking, so the outer loop
                            // resumes at the next keyframe field.
                            reader.INotificationSideChannel();
                            break;
                        }
                        // Plain point form, read by onAttach.cancel with the layout scale and
                        // later used for both axes.
                        cp1 = onAttach.cancel(reader, scale);
                        break;
                    case 4:
                        // Second control point, parsed like case 3; its per-axis pair supplies the
                        // end points of the x and y curves.
                        if (reader.peek() == initLifecycle.INotificationSideChannel.BEGIN_OBJECT) {
                            reader.cancel();
                            float x1 = 0.0f;
                            float y1 = 0.0f;
                            float x2 = 0.0f;
                            float y2 = 0.0f;
                            while (reader.setDefaultImpl()) {
                                int name = reader.selectName(POINT_FIELD_NAMES);
                                if (name != 0) {
                                    if (name != 1) {
                                        reader.onTransact();
                                    } else if (reader.peek() == initLifecycle.INotificationSideChannel.NUMBER) {
                                        y2 = (float) reader.getDefaultImpl();
                                        y1 = y2;
                                    } else {
                                        reader.cancelAll();
                                        y1 = (float) reader.getDefaultImpl();
                                        if (reader.peek() == initLifecycle.INotificationSideChannel.NUMBER) {
                                            y2 = (float) reader.getDefaultImpl();
                                        } else {
                                            y2 = y1;
                                        }
                                        reader.endArray();
                                    }
                                } else if (reader.peek() == initLifecycle.INotificationSideChannel.NUMBER) {
                                    x2 = (float) reader.getDefaultImpl();
                                    x1 = x2;
                                } else {
                                    reader.cancelAll();
                                    x1 = (float) reader.getDefaultImpl();
                                    if (reader.peek() == initLifecycle.INotificationSideChannel.NUMBER) {
                                        x2 = (float) reader.getDefaultImpl();
                                    } else {
                                        x2 = x1;
                                    }
                                    reader.endArray();
                                }
                            }
                            xCp2 = new PointF(x1, y1);
                            yCp2 = new PointF(x2, y2);
                            reader.INotificationSideChannel();
                            break;
                        }
                        cp2 = onAttach.cancel(reader, scale);
                        break;
                    case 5:
                        // Only an integer value of 1 sets hold; any other number leaves it false.
                        hold = reader.asBinder() == 1;
                        break;
                    case 6:
                        // Path points are scaled and stored on the result; they do not affect the
                        // easing.
                        pathCp1 = onAttach.cancel(reader, scale);
                        break;
                    case 7:
                        pathCp2 = onAttach.cancel(reader, scale);
                        break;
                    default:
                        // Skips the value of an unlisted field so the reader stays on a field
                        // boundary.
                        reader.onTransact();
                        break;
                }
            }
            reader.INotificationSideChannel();
            Interpolator interpolator;
            Interpolator xInterpolator;
            Interpolator yInterpolator;
            // Precedence: hold, then a shared point pair, then all four per-axis points, else
            // linear.
            if (hold) {
                interpolator = LINEAR_INTERPOLATOR;
                // Holding copies the start value into the end value, so the value stays constant
                // across the keyframe.
                endValue = startValue;
                xInterpolator = null;
                yInterpolator = null;
            } else if (cp1 != null && cp2 != null) {
                interpolator = createInterpolator(cp1, cp2);
                xInterpolator = null;
                yInterpolator = null;
            } else if (xCp1 != null && yCp1 != null && xCp2 != null && yCp2 != null) {
                xInterpolator = createInterpolator(xCp1, xCp2);
                yInterpolator = createInterpolator(yCp1, yCp2);
                interpolator = null;
            } else {
                interpolator = LINEAR_INTERPOLATOR;
                xInterpolator = null;
                yInterpolator = null;
            }
            findFragmentByWho<T> findfragmentbywho;
            // Both interpolators are non-null only after the per-axis branch; the other branches
            // set exactly the single interpolator.
            if (xInterpolator != null && yInterpolator != null) {
                findfragmentbywho = new findFragmentByWho<>(layout, startValue, endValue, xInterpolator, yInterpolator, startFrame, null);
            } else {
                findfragmentbywho = new findFragmentByWho<>(layout, startValue, endValue, interpolator, startFrame, null);
            }
            // Either path point stays null when its field was absent.
            findfragmentbywho.asInterface = pathCp1;
            findfragmentbywho.asBinder = pathCp2;
            return findfragmentbywho;
        }
        // Without multiDimensional, per-axis control-point objects are not recognized.
        if (animated) {
            return parseSimple(layout, reader, scale, valueParser);
        }
        // Static value: the reader goes straight to valueParser, and the one-argument constructor
        // carries no frame or interpolator.
        T value = valueParser.cancelAll(reader, scale);
        return new findFragmentByWho<>(value);
    }

    /**
     * Same field loop as parse without per-axis objects; control points are read with scale 1.0f,
     * while values and path points use scale.
     */
    private static <T> findFragmentByWho<T> parseSimple(ConstraintLayout layout, initLifecycle reader, float scale, requireDialog<T> valueParser) throws IOException {
        reader.cancel();
        PointF cp1 = null;
        PointF cp2 = null;
        T endValue = null;
        T startValue = null;
        PointF pathCp1 = null;
        PointF pathCp2 = null;
        boolean hold = false;
        float startFrame = 0.0f;
        while (reader.setDefaultImpl()) {
            switch (reader.selectName(FIELD_NAMES)) {
                case 0:
                    startFrame = (float) reader.getDefaultImpl();
                    break;
                case 1:
                    startValue = valueParser.cancelAll(reader, scale);
                    break;
                case 2:
                    endValue = valueParser.cancelAll(reader, scale);
                    break;
                case 3:
                    cp1 = onAttach.cancel(reader, 1.0f);
                    break;
                case 4:
                    cp2 = onAttach.cancel(reader, 1.0f);
                    break;
                case 5:
                    hold = reader.asBinder() == 1;
                    break;
                case 6:
                    pathCp1 = onAttach.cancel(reader, scale);
                    break;
                case 7:
                    pathCp2 = onAttach.cancel(reader, scale);
                    break;
                default:
                    reader.onTransact();
                    break;
            }
        }
        reader.INotificationSideChannel();
        Interpolator interpolator;
        if (hold) {
            interpolator = LINEAR_INTERPOLATOR;
            endValue = startValue;
        } else {
            // Linear unless both control points were present.
            interpolator = cp1 != null && cp2 != null ? createInterpolator(cp1, cp2) : LINEAR_INTERPOLATOR;
        }
        findFragmentByWho<T> findfragmentbywho = new findFragmentByWho<>(layout, startValue, endValue, interpolator, startFrame, null);
        findfragmentbywho.asInterface = pathCp1;
        findfragmentbywho.asBinder = pathCp2;
        return findfragmentbywho;
    }

    /**
     * Builds an interpolator from two control points, reusing a cached one for the same
     * coordinates; the bounding step changes the given points in place, so callers see the
     * adjusted values.
     */
    private static Interpolator createInterpolator(PointF pointF, PointF pointF2) {
        // Each x goes through instantiate.notify with bounds -1.0f and 1.0f and each y with
        // -100.0f and 100.0f before hashing, so the cache key uses the adjusted coordinates.
        pointF.x = instantiate.notify(pointF.x, -1.0f, 1.0f);
        pointF.y = instantiate.notify(pointF.y, -100.0f, 100.0f);
        pointF2.x = instantiate.notify(pointF2.x, -1.0f, 1.0f);
        pointF2.y = instantiate.notify(pointF2.y, -100.0f, 100.0f);
        // Cache key derived from all four adjusted coordinates.
        int hash = generateActivityResultKey.INotificationSideChannel(pointF.x, pointF.y, pointF2.x, pointF2.y);
        WeakReference<Interpolator> cachedInterpolator = getCachedInterpolator(hash);
        Interpolator interpolator = cachedInterpolator != null ? (Interpolator) cachedInterpolator.get() : null;
        // Rebuilds on a cache miss or when the weak reference has been cleared.
        if (cachedInterpolator == null || interpolator == null) {
            try {
                interpolator = onDestroy.notify(pointF.x, pointF.y, pointF2.x, pointF2.y);
            } catch (IllegalArgumentException e) {
                // For this exact message, retries with the first x capped at 1.0f and the second x
                // raised to at least 0.0f; an IllegalArgumentException from the retry propagates
                // to the caller, and any other message gives a linear interpolator.
                if ("The Path cannot loop back on itself.".equals(e.getMessage())) {
                    interpolator = onDestroy.notify(Math.min(pointF.x, 1.0f), pointF.y, Math.max(pointF2.x, 0.0f), pointF2.y);
                } else {
                    interpolator = new LinearInterpolator();
                }
            }
            // A failure inside the cache put is ignored: the new interpolator is still returned,
            // only not stored.
            try {
                cacheInterpolator(hash, new WeakReference(interpolator));
            } catch (ArrayIndexOutOfBoundsException e) {
            }
        }
        return interpolator;
    }
}
