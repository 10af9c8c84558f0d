/*
 * Back-key handling for a ShortcutBadgeException fragment, installed as a View key listener.
 */
package o;

import android.view.KeyEvent;
import android.view.View;

public final class GetCustomAttributesRequestFactory implements View.OnKeyListener {
    private ShortcutBadgeException fragment;

    public GetCustomAttributesRequestFactory(ShortcutBadgeException shortcutBadgeException) {
        this.fragment = shortcutBadgeException;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        ShortcutBadgeException shortcutBadgeException = this.fragment;
        // Only key code 4 with ARG_CAN_GO_BACK false or absent (getBoolean defaults to false)
        // finishes the host activity and consumes the event; every other event passes on.
        if (!(i == 4) || shortcutBadgeException.getArguments().getBoolean("ARG_CAN_GO_BACK")) {
            return false;
        }
        shortcutBadgeException.getActivity().finish();
        return true;
    }
}
