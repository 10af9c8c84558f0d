/*
 * Static helpers for drawing and platform queries: building and trimming paths, reading how much a
 * matrix scales, caching display density, reading the animator duration scale, resizing bitmaps,
 * classifying network exceptions, saving canvas layers, hashing four floats and comparing a
 * version triple. The path and matrix helpers reuse per-thread scratch objects held in thread
 * locals, so repeated calls allocate nothing and threads never share buffers. Display density is
 * read once and then served from a static field. Every return from trimPath, and every saveLayer
 * call, lowers setType.sectionDepth by one whenever it is positive.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.provider.Settings;

import java.io.Closeable;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

public final class generateActivityResultKey {
    /**
     * Equals √2/2, about 0.7071, so the point (HALF_SQRT2, HALF_SQRT2) lies at distance 1 from the
     * origin.
     */
    private static final float HALF_SQRT2;
    /**
     * Scratch path that receives the trimmed segment before it is copied back into the caller's
     * path.
     */
    private static final ThreadLocal<Path> DST_PATH;
    private static final ThreadLocal<float[]> MATRIX_POINTS;
    private static final ThreadLocal<PathMeasure> PATH_MEASURE;
    /**
     * Scratch path for the second piece of a trim that crosses the path's start point.
     */
    private static final ThreadLocal<Path> TMP_PATH;
    /**
     * A value of -1 marks that the density has not been read yet.
     */
    private static float cachedDensity;

    /**
     * Control points are offsets from their endpoints, not absolute positions. For example, start
     * (0,0), end (10,0) and both controls (0,5) give a cubic through control points (0,5) and
     * (10,5). A straight line is drawn if either control is null or both have zero length.
     */
    public static Path createCurvePath(final PointF startPoint, final PointF endPoint, final PointF startControl, final PointF endControl) {
        final Path path = new Path();
        path.moveTo(startPoint.x, startPoint.y);
        if (startControl != null && endControl != null && (startControl.length() != 0.0f || endControl.length() != 0.0f)) {
            path.cubicTo(startPoint.x + startControl.x, startPoint.y + startControl.y, endPoint.x + endControl.x, endPoint.y + endControl.y, endPoint.x, endPoint.y);
        } else {
            path.lineTo(endPoint.x, endPoint.y);
        }
        return path;
    }

    /**
     * A null argument does nothing. Runtime exceptions are rethrown, and only checked exceptions
     * from close() are swallowed.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }
            catch (RuntimeException ex) {
                throw ex;
            }
            catch (Exception ignored) {}
        }
    }

    /**
     * Maps the origin and a unit-length diagonal vector, then returns the length of the mapped
     * vector. For example, a uniform scale of 2 maps (0.7071, 0.7071) to (1.414, 1.414), and hypot
     * gives 2. Translation cancels out because both points move by the same amount.
     */
    public static float getMatrixScale(final Matrix matrix) {
        final float[] value = generateActivityResultKey.MATRIX_POINTS.get();
        value[0] = 0.0f;
        value[1] = 0.0f;
        // The chained assignment sets both coordinates of the second point to HALF_SQRT2.
        value[3] = (value[2] = generateActivityResultKey.HALF_SQRT2);
        matrix.mapPoints(value);
        return (float)Math.hypot(value[2] - value[0], value[3] - value[1]);
    }

    // True when the matrix maps two distinct points onto a shared x or y coordinate.
    public static boolean hasZeroScale(final Matrix matrix) {
        // Under a zero x scale, for example, both points map to the same x, so the method returns
        // true.
        final float[] value = generateActivityResultKey.MATRIX_POINTS.get();
        value[0] = 0.0f;
        value[1] = 0.0f;
        value[2] = 37394.73f;
        value[3] = 39575.234f;
        matrix.mapPoints(value);
        return value[0] == value[2] || value[1] == value[3];
    }

    /**
     * A null or hidden setting leaves the path untouched. Start and end are percentages and offset
     * is in degrees. For example, 25, 75 and 90 become the fractions 0.25, 0.75 and 0.25 of the
     * path length.
     */
    public static void applyTrimPath(final Path path, final setStatusBarBackgroundResource setStatusBarBackgroundResource) {
        if (setStatusBarBackgroundResource == null || setStatusBarBackgroundResource.hidden) {
            return;
        }
        trimPath(path, ((getExtraData)setStatusBarBackgroundResource.start).getFloatValue() / 100.0f, ((getExtraData)setStatusBarBackgroundResource.end).getFloatValue() / 100.0f, ((getExtraData)setStatusBarBackgroundResource.offset).getFloatValue() / 360.0f);
    }

    // Keeps only the part of the path between the start and end fractions, shifted by offset and wrapped around the path length.
    public static void trimPath(final Path path, float start, float end, float offset) {
        final PathMeasure pathMeasure = generateActivityResultKey.PATH_MEASURE.get();
        final Path trimmedPath = generateActivityResultKey.DST_PATH.get();
        final Path wrappedPath = generateActivityResultKey.TMP_PATH.get();
        pathMeasure.setPath(path, false);
        final float length = pathMeasure.getLength();
        // Start 1 with end 0 leaves the path unchanged.
        if (start == 1.0f && end == 0.0f) {
            if (setType.sectionDepth > 0) {
                final int depth = setType.sectionDepth;
                setType.sectionDepth = depth - 1;
            }
            return;
        }
        // A path shorter than one unit, or a span covering the whole length to within 0.01, keeps
        // the full path.
        if (length < 1.0f || Math.abs(end - start - 1.0f) < 0.01) {
            if (setType.sectionDepth > 0) {
                final int depth = setType.sectionDepth;
                setType.sectionDepth = depth - 1;
            }
            return;
        }
        // Converts the fractions to distances, and min/max lets a start greater than end describe
        // the same span.
        start *= length;
        end *= length;
        float newStart = Math.min(start, end);
        float newEnd = Math.max(start, end);
        offset *= length;
        newStart += offset;
        newEnd += offset;
        // Both ends are wrapped only when both lie past the end. Otherwise an end beyond the
        // length is kept so the segment can continue across the path's start.
        if (newStart >= length && newEnd >= length) {
            newStart = instantiate.floorMod(newStart, length);
            newEnd = instantiate.floorMod(newEnd, length);
        }
        if (newStart < 0.0f) {
            newStart = instantiate.floorMod(newStart, length);
        }
        if (newEnd < 0.0f) {
            newEnd = instantiate.floorMod(newEnd, length);
        }
        if (newStart == newEnd) {
            path.reset();
            if (setType.sectionDepth > 0) {
                final int depth = setType.sectionDepth;
                setType.sectionDepth = depth - 1;
            }
            return;
        }
        // After wrapping, a start at or after the end means the span crosses the path's start
        // point, so start is made negative to express this.
        if (newStart >= newEnd) {
            newStart -= length;
        }
        trimmedPath.reset();
        // PathMeasure.getSegment clamps distances to [0, length], so this call draws only the part
        // of the span that lies on the path.
        pathMeasure.getSegment(newStart, newEnd, trimmedPath, true);
        // Example with length 100, start 0.2, end 0.5 and offset 0.6: the span becomes 80 to 110.
        // The first call draws 80 to 100, and 110 % 100 = 10 adds the piece from 0 to 10.
        if (newEnd > length) {
            wrappedPath.reset();
            pathMeasure.getSegment(0.0f, newEnd % length, wrappedPath, true);
            trimmedPath.addPath(wrappedPath);
        }
        else if (newStart < 0.0f) {
            wrappedPath.reset();
            pathMeasure.getSegment(newStart + length, length, wrappedPath, true);
            trimmedPath.addPath(wrappedPath);
        }
        path.set(trimmedPath);
        if (setType.sectionDepth > 0) {
            final int depth = setType.sectionDepth;
            setType.sectionDepth = depth - 1;
        }
    }

    /**
     * Reads the system resources rather than a context, and caches the result on the first call.
     */
    public static float getDensity() {
        if (generateActivityResultKey.cachedDensity == -1.0f) {
            generateActivityResultKey.cachedDensity = Resources.getSystem().getDisplayMetrics().density;
        }
        return generateActivityResultKey.cachedDensity;
    }

    /**
     * Uses Settings.Global on API 17 and later and Settings.System before that. Both fall back to
     * 1.0 when the setting is absent.
     */
    public static float getAnimatorDurationScale(final Context context) {
        if (Build.VERSION.SDK_INT >= 17) {
            return Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0f);
        }
        return Settings.System.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0f);
    }

    /**
     * When the size differs, the input bitmap is recycled, so callers must use only the returned
     * bitmap afterwards. Same-size input is returned as is.
     */
    public static Bitmap resizeBitmap(final Bitmap bitmap, final int width, final int height) {
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            bitmap.recycle();
            return scaledBitmap;
        }
        return bitmap;
    }

    /**
     * instanceof also matches subclasses, so any subclass of these I/O exceptions, such as a
     * socket timeout, counts as transient.
     */
    public static boolean isTransientException(final Throwable t) {
        return t instanceof SocketException || t instanceof ClosedChannelException || t instanceof InterruptedIOException || t instanceof ProtocolException || t instanceof SSLException || t instanceof UnknownHostException || t instanceof UnknownServiceException;
    }

    public static void saveLayer(final Canvas canvas, final RectF rectF, final Paint paint) {
        saveLayer(canvas, rectF, paint, 31);
    }

    public static void saveLayer(final Canvas canvas, final RectF rectF, final Paint paint, final int flags) {
        // Before API 23 the flags are passed through. From API 23 the two-argument overload is
        // used and flags is ignored.
        if (Build.VERSION.SDK_INT < 23) {
            canvas.saveLayer(rectF, paint, flags);
        }
        else {
            canvas.saveLayer(rectF, paint);
        }
        if (setType.sectionDepth > 0) {
            final int depth = setType.sectionDepth;
            setType.sectionDepth = depth - 1;
        }
    }

    /**
     * Zero components are skipped, and the result is truncated to int after each step. For
     * example, a=1 and b=2 with c=d=0 give 527, then (int)(527*31*2) = 32674.
     */
    public static int hash(final float a, final float b, final float c, final float d) {
        int result;
        if (a != 0.0f) {
            result = (int)(a * 527.0f);
        }
        else {
            result = 17;
        }
        if (b != 0.0f) {
            result = (int)(result * 31 * b);
        }
        if (c != 0.0f) {
            result = (int)(result * 31 * c);
        }
        if (d != 0.0f) {
            return (int)(result * 31 * d);
        }
        return result;
    }

    /**
     * True only for versions at or above 4.4.0. For example, (4,4,0) and (5,0,0) give true, while
     * (4,3,9) gives false. Since result is always false, the last line reduces to patch >= 0.
     */
    public static boolean isAtLeastVersion(final int major, final int minor, final int patch) {
        final boolean result = false;
        if (major < 4) {
            return false;
        }
        if (major > 4) {
            return true;
        }
        if (minor < 4) {
            return false;
        }
        if (minor > 4) {
            return true;
        }
        return patch >= 0 || result;
    }

    static {
        // Each thread lazily creates its own instance on its first get().
        PATH_MEASURE = new ThreadLocal<PathMeasure>() {
            @Override
            protected final PathMeasure initialValue() {
                return new PathMeasure();
            }
        };
        DST_PATH = new ThreadLocal<Path>() {
            @Override
            protected final Path initialValue() {
                return new Path();
            }
        };
        TMP_PATH = new ThreadLocal<Path>() {
            @Override
            protected final Path initialValue() {
                return new Path();
            }
        };
        MATRIX_POINTS = new ThreadLocal<float[]>() {
            @Override
            protected final float[] initialValue() {
                // Holds two points as x0, y0, x1, y1 for Matrix.mapPoints.
                return new float[4];
            }
        };
        HALF_SQRT2 = (float)(Math.sqrt(2.0) / 2.0);
        generateActivityResultKey.cachedDensity = -1.0f;
    }
}
