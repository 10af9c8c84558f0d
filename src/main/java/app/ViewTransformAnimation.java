/*
 * Applies view-property transforms to a view: alpha, rotation about three axes, scale, translation
 * and an optional pivot. It does so through a zero-duration Animation that stays applied after it
 * ends. wrap returns one instance per view from a weak cache, and callers set the public fields.
 * applyTransformation rebuilds the matrix from those fields each time the framework asks, applying
 * rotation first, then scale, then translation.
 */
package app;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransformAnimation extends Animation {
    /**
     * True below API level 11, parsed from the SDK version string.
     */
    public static final boolean isPreHoneycomb;
    private static final WeakHashMap<View, ViewTransformAnimation> cache;
    public boolean hasPivot = false;
    private final Camera camera;
    public float alpha = 1.0f;
    public final WeakReference<ViewGroup> parent;
    public float pivotY = 0.0f;
    public float rotationY = 0.0f;
    public float translationY = 0.0f;
    public final WeakReference<View> view;
    public float scaleY = 1.0f;
    public float scaleX = 1.0f;
    public float rotationZ = 0.0f;
    public float translationX = 0.0f;
    public float pivotX = 0.0f;
    public float rotationX = 0.0f;

    static {
        boolean preHoneycomb;
        if(Integer.valueOf(Build.VERSION.SDK).intValue() < 11) {
            preHoneycomb = true;
        } else {
            preHoneycomb = false;
        }

        isPreHoneycomb = preHoneycomb;
        cache = new WeakHashMap<>();
    }

    public static ViewTransformAnimation wrap(View view) {
        WeakHashMap<View, ViewTransformAnimation> views = cache;
        // Repeated calls for the same view return the same instance, so field values set earlier
        // persist.
        ViewTransformAnimation animation = views.get(view);
        if(animation == null) {
            animation = new ViewTransformAnimation(view);
            views.put(view, animation);
        }

        return animation;
    }

    private ViewTransformAnimation(View view) {
        // Zero duration with fill-after keeps the transformation applied permanently instead of
        // playing it over time.
        this.setDuration(0L);
        this.setFillAfter(true);
        view.setAnimation(this);
        // Held weakly, so the cached value does not keep its key alive. The parent is captured
        // once, when the instance is created.
        this.view = new WeakReference<>(view);
        this.parent = new WeakReference<>((ViewGroup)view.getParent());
        this.camera = new Camera();
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        transformation.setAlpha(this.alpha);
        float width = (float)this.view.get().getWidth();
        float height = (float)this.view.get().getHeight();
        Matrix matrix = transformation.getMatrix();
        float rotationX = this.rotationX;
        float rotationY = this.rotationY;
        float rotationZ = this.rotationZ;
        if(rotationX != 0.0f || rotationY != 0.0f || rotationZ != 0.0f) {
            Camera camera = this.camera;
            float centerX;
            if(this.hasPivot) {
                centerX = this.pivotX;
            } else {
                centerX = width / 2.0F;
            }

            float centerY;
            if(this.hasPivot) {
                centerY = this.pivotY;
            } else {
                centerY = height / 2.0F;
            }

            // save and restore keep the camera's rotations from building up across frames. The
            // pre- and post-translations make the rotation turn about the view centre, or about
            // pivotX/pivotY when hasPivot is set.
            camera.save();
            camera.rotateX(rotationX);
            camera.rotateY(rotationY);
            camera.rotateZ(-rotationZ);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }

        float scaleX = this.scaleX;
        float scaleY = this.scaleY;
        if(scaleX != 1.0f || scaleY != 1.0f) {
            // Scaling is about the view centre regardless of any pivot: width 100 with scaleX 1.5
            // grows by 50, so shifting left by 25 keeps the centre at 50.
            float shiftX = (scaleX * width - width) / 2.0F;
            float shiftY = (scaleY * height - height) / 2.0F;
            matrix.postScale(scaleX, scaleY);
            matrix.postTranslate(-shiftX, -shiftY);
        }

        // Translation is applied last, so it moves the already rotated and scaled content by plain
        // pixels.
        matrix.postTranslate(this.translationX, this.translationY);
    }
}
