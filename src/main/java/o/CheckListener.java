/*
 * Stateless listener that passes each checked-state change of a compound button to
 * Toggles.setChecked, shared through INSTANCE.
 */
package o;

import android.widget.CompoundButton;

public final class CheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final CheckListener INSTANCE = new CheckListener();

    private CheckListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Toggles.setChecked(isChecked);
    }
}
