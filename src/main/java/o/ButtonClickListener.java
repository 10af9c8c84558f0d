/*
 * Click listener that forwards every view click to ClickTarget.handleClick, passing the target
 * object given at construction.
 */
package o;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    private ClickTarget factories;

    public ButtonClickListener(ClickTarget factories) {
        this.factories = factories;
    }

    @Override
    public final void onClick(View view) {
        ClickTarget.handleClick(this.factories);
    }
}
