package o;

import android.content.Context;
import android.view.View;

import com.ixdebex.mobiletr.widget.toolbar.CustomToolbar;

/**
 * View factory called to create toolbar views
 */
public interface ToolbarViewFactory {

    /**
     * Called to create an instance of a custom view.
     *
     * @param context Context used for creating the view
     * @param component Component of the {@link CustomToolbar} the view is created for
     * @return View with customized view
     */
    View createView(Context context, CustomToolbar.ActionListener component);

}
