/*
 * Click listener that forwards every click to its ScreenController's handleClick, without passing
 * on which view was clicked.
 */
package o;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    private ScreenController service;

    public ViewClickListener(ScreenController controller) {
        this.service = controller;
    }

    @Override
    public final void onClick(View view) {
        ScreenController controller = this.service;
        controller.handleClick();
    }
}
