/*
 * Builds a map marker icon container: the constructor inflates a layout, takes its first child as
 * a RotationLayout, finds the text view inside it, applies an IconStyleHelper background with
 * fillColor set to -1, and styles the text. applyBackground can be called again to swap the
 * background.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.maps.android.ui.RotationLayout;

public final class MarkerIconFactory {
    public final Context context;
    public ViewGroup container;
    private IconStyleHelper iconStyleHelper;
    public RotationLayout rotationLayout;
    public TextView textView;

    public MarkerIconFactory(Context context) {
        this.context = context;
        this.iconStyleHelper = new IconStyleHelper(context.getResources());
        // The constructor depends on this layout having the RotationLayout as child 0 and a view
        // with id amu_text inside it.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(2131558432, null);
        this.container = layout;
        this.rotationLayout = (RotationLayout) layout.getChildAt(0);
        this.textView = (TextView) this.rotationLayout.findViewById(com.ixdebex.mobiletr.R.id.amu_text);
        this.iconStyleHelper.fillColor = -1;
        applyBackground(this.iconStyleHelper);
        Context styleContext = this.context;
        TextView textView = this.textView;
        // Styling is skipped if the layout has no amu_text view.
        if (textView != null) {
            textView.setTextAppearance(styleContext, 2131886962);
        }
    }

    /**
     * Copies the drawable's own padding onto the container so the content sits inside the
     * background's insets; passing null removes the background and resets the padding to zero.
     */
    public final void applyBackground(Drawable drawable) {
        this.container.setBackgroundDrawable(drawable);
        if (drawable != null) {
            Rect rect = new Rect();
            drawable.getPadding(rect);
            this.container.setPadding(rect.left, rect.top, rect.right, rect.bottom);
            return;
        }
        this.container.setPadding(0, 0, 0, 0);
    }
}
