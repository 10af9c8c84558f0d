/*
 * Forwards every click to ClickTarget.handleClick with the target given at construction.
 */
package o;

import android.view.View;

public final class PushEventType implements View.OnClickListener {
    private ClickTarget command;

    public PushEventType(ClickTarget target) {
        command = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ClickTarget.handleClick(command);
    }
}
