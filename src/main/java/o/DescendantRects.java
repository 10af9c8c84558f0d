/*
 * Computes where a view sits inside an ancestor ViewGroup, as a whole-pixel Rect in the ancestor's
 * coordinates. mapToAncestor builds one Matrix from the view's offsets, parent scrolls and view
 * transforms, and getDescendantRect maps the view's bounds through it. Each thread reuses one
 * Matrix and one RectF.
 */
package o;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class DescendantRects {
    private static final ThreadLocal<Matrix> MATRIX_CACHE = new ThreadLocal<>();
    private static final ThreadLocal<RectF> RECT_F_CACHE = new ThreadLocal<>();

    public static void getDescendantRect(ViewGroup viewGroup, View view, Rect rect) {
        // Starts from the view's own bounds, with its top-left at the origin.
        rect.set(0, 0, view.getWidth(), view.getHeight());
        ThreadLocal<Matrix> matrixCache = MATRIX_CACHE;
        Matrix matrix = matrixCache.get();
        if (matrix == null) {
            matrix = new Matrix();
            matrixCache.set(matrix);
        } else {
            // A reused matrix still holds the previous call's transform, so it must be cleared
            // before mapping.
            matrix.reset();
        }
        mapToAncestor(viewGroup, view, matrix);
        ThreadLocal<RectF> rectCache = RECT_F_CACHE;
        RectF rectF = rectCache.get();
        if (rectF == null) {
            rectF = new RectF();
            rectCache.set(rectF);
        }
        rectF.set(rect);
        matrix.mapRect(rectF);
        // Adding 0.5 before the int cast rounds each edge, e.g. 10.5 becomes 11 and 10.4 becomes
        // 10.
        rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }

    private static void mapToAncestor(ViewParent viewParent, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        // Recursion stops at the given ancestor or at a parent that is not a View. The parent's
        // transforms are applied first, so the pre-operations below take effect on points before
        // them.
        if ((parent instanceof View) && parent != viewParent) {
            View parentView = (View) parent;
            mapToAncestor(viewParent, parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        // A point in view coordinates passes through the view's matrix, then its left/top offset,
        // then the parent's negated scroll, then the parent's own transforms.
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }
}
