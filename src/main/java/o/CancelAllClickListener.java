/*
 * On each click, asks the host's action dispatcher to dispatch 79 with false and Boolean.FALSE.
 */
package o;

import android.view.View;

public final class CancelAllClickListener implements View.OnClickListener {
    private ActionHost host;

    @Override
    public final void onClick(View view) {
        host.actionDispatcher.dispatch(79, false, Boolean.FALSE);
    }

    public CancelAllClickListener(ActionHost host) {
        this.host = host;
    }
}
