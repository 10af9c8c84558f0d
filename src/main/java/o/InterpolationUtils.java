/*
 * Static helpers for clamping, linear interpolation, inclusive range tests and a floor modulo. It
 * also builds an Android Path from a shape made of cubic curves, and records a matched element as
 * a resolved ElementPath. buildPath keeps the current pen position in one static PointF shared by
 * all calls, so calls are expected to run one at a time.
 */
package o;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

public final class InterpolationUtils {
    private static final PointF tmpPoint = new PointF();

    public static PointF addPoints(PointF pointF, PointF pointF2) {
        return new PointF(pointF.x + pointF2.x, pointF.y + pointF2.y);
    }

    public static void buildPath(ShapePath shape, Path path) {
        // Any earlier contents of the path are discarded. The pen starts at initialPoint, and
        // tmpPoint mirrors that position.
        path.reset();
        PointF point = shape.initialPoint;
        path.moveTo(point.x, point.y);
        tmpPoint.set(point.x, point.y);
        for (int i = 0; i < shape.curves.size(); i++) {
            CubicCurve curve = shape.curves.get(i);
            PointF point2 = curve.controlPoint1;
            PointF other = curve.controlPoint2;
            PointF point3 = curve.vertex;
            PointF pointF = tmpPoint;
            // A curve whose control points sit on its ends is drawn as a straight line
            if (point2.equals(pointF) && other.equals(point3)) {
                path.lineTo(point3.x, point3.y);
            } else {
                path.cubicTo(point2.x, point2.y, other.x, other.y, point3.x, point3.y);
            }
            // Moves the tracked pen position to this curve's end, so the next curve's
            // straight-line test compares against it.
            pointF.set(point3.x, point3.y);
        }
        if (shape.closed) {
            path.close();
        }
    }

    /**
     * Clamps to the range 0 to 255. For example, 300 gives 255 and -4 gives 0.
     */
    public static int clampInt(int value) {
        return Math.max(0, Math.min(255, value));
    }

    public static float clampFloat(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static double clampDouble(double value) {
        return Math.max(0.0d, Math.min(1.0d, value));
    }

    /**
     * When path matches the element name at depth, appends a new ElementPath. It is a copy of
     * currentPath extended by the name, then copied again with resolvedElement set to element. On
     * no match, results is left unchanged.
     */
    public static void addIfMatching(ElementPath path, int depth, List<ElementPath> results, ElementPath currentPath, PathElement element) {
        if (path.matches(element.getName(), depth)) {
            String listShadowRule = element.getName();
            ElementPath extendedPath = new ElementPath(currentPath);
            extendedPath.keys.add(listShadowRule);
            ElementPath resolvedPath = new ElementPath(extendedPath);
            resolvedPath.resolvedElement = element;
            results.add(resolvedPath);
        }
    }

    /**
     * Floor modulo after truncating both floats to int, so the result takes the sign of the
     * divisor. Example: -7 and 3 give quotient -2; the signs differ and -7 % 3 is nonzero, so the
     * result is -7 - 3*(-3) = 2. A divisor that truncates to 0, such as 0.5, throws
     * ArithmeticException.
     */
    static int floorMod(float f, float f2) {
        int a = (int) f;
        int b = (int) f2;
        int quotient = a / b;
        return a - (((a ^ b) < 0) && (a % b != 0) ? b * (quotient - 1) : b * quotient);
    }

    /**
     * A fraction of 0 gives start and 1 gives end. Values outside 0 to 1 extrapolate, so 10 to 20
     * at 1.5 gives 25.
     */
    public static float lerpFloat(float start, float end, float fraction) {
        return start + (fraction * (end - start));
    }

    public static double lerpDouble(double start, double end, double fraction) {
        return start + (fraction * (end - start));
    }

    /**
     * The cast truncates toward zero. For example, 0 to 3 at 0.5 gives 1.5, which becomes 1.
     */
    public static int lerpInt(int start, int end, float fraction) {
        return (int) (start + (fraction * (end - start)));
    }

    /**
     * Both bounds are inclusive.
     */
    public static boolean isInRange(float value, float min, float max) {
        return value >= min && value <= max;
    }
}
