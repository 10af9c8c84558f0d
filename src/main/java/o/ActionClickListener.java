/*
 * Forwards every click to the options' controller as a fixed perform call.
 */
package o;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    private ActionOptions options;

    public ActionClickListener(ActionOptions options) {
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        this.options.controller.perform(4, true);
    }
}
