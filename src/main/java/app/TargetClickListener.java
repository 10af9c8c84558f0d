/*
 * Forwards every click to ClickTarget.handleClick with the target given at construction; the
 * clicked view itself is ignored.
 */
package app;

import android.view.View;

public final class TargetClickListener implements View.OnClickListener {
    private ClickTarget target;

    public TargetClickListener(ClickTarget target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ClickTarget.handleClick(this.target);
    }
}
