/*
 * Supplies a toolbar item that shows the ic_left icon and reports its action id when tapped.
 * createView inflates the item layout, keeps its image view in imageButton, sets the icon and
 * wires clicks to the static cancel. cancel hands actionId to the toolbar's ActionListener.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.widget.toolbar.CustomToolbar;

public class ImageButtonAction implements ToolbarViewFactory {
    private ImageView imageButton;
    /**
     * Fixed at construction, and the only value passed to onAction on a click.
     */
    private final String actionId;
    private final int iconRes;

    public ImageButtonAction(String actionId) {
        NullChecks.checkNotNullParameter(actionId, "actionId");
        this.iconRes = R.drawable.ic_left;
        this.actionId = actionId;
    }

    /**
     * Click handler body: checks both arguments, then reports this action's id, so the lambda in
     * createView only forwards.
     */
    public static void cancel(CustomToolbar.ActionListener toolbarListener, ImageButtonAction imageButtonAction) {
        NullChecks.checkNotNullParameter(toolbarListener, "$toolbarListener");
        NullChecks.checkNotNullParameter(imageButtonAction, "");
        toolbarListener.onAction(imageButtonAction.actionId);
    }

    @Override
    public View createView(Context context, CustomToolbar.ActionListener toolbarListener) {
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(toolbarListener, "toolbarListener");
        // Inflated without a parent, so the toolbar that receives the view decides how it is
        // attached.
        View inflate = LayoutInflater.from(context).inflate(2131558751, (ViewGroup) null);
        View findViewById = inflate.findViewById(R.id.toolbarImageButtonView);
        NullChecks.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.toolbarImageButtonView)");
        ImageView imageView = (ImageView) findViewById;
        // Each call overwrites imageButton, so the field refers to the view from the latest
        // createView.
        this.imageButton = imageView;
        if (imageView == null) {
            NullChecks.throwUninitialized("imageButton");
            imageView = null;
        }
        imageView.setImageResource(R.drawable.ic_left);
        ImageView imageView2 = this.imageButton;
        if (imageView2 == null) {
            NullChecks.throwUninitialized("imageButton");
            imageView2 = null;
        }
        // The lambda captures both toolbarListener and this, so each created view reports to the
        // listener it was built with.
        imageView2.setOnClickListener(v -> cancel(toolbarListener, this));
        NullChecks.checkNotNullExpressionValue(inflate, "view");
        return inflate;
    }
}
