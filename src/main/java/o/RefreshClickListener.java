/*
 * Forwards a view click to the owning DmcRequestFactory's refresh method, after checking that the
 * captured owner is not null.
 */
package o;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
    private DmcRequestFactory owner;

    public RefreshClickListener(DmcRequestFactory owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        final DmcRequestFactory owner = this.owner;

        Checks.requireNonNull(owner, "this$0");

        owner.refresh();
    }

}
