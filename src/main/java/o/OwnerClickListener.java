/*
 * Relays every click to INotificationSideChannel on the owner's callback field, read at click
 * time.
 */
package o;

import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
    private setPushEnabled owner;

    @Override
    public final void onClick(View view) {
        this.owner.callback.INotificationSideChannel();
    }

    public OwnerClickListener(setPushEnabled owner) {
        this.owner = owner;
    }
}
