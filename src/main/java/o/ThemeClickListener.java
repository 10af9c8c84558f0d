/*
 * MODES and LABELS are parallel arrays indexed by dialog position. onClick preselects the entry
 * whose mode equals the saved one, and the dialog callback saves MODES[which], shows LABELS[which]
 * on the tapped row and applies it.
 */
package o;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The settings' theme row: offers light, dark or the system's choice, keeps it in SessionPrefs
 * (AppCompat's night mode values, as the row reads them) and applies it.
 */
public final class ThemeClickListener implements View.OnClickListener {
    /**
     * Keep both arrays the same length and order, because index i of one must pair with index i of
     * the other.
     */
    private static final int[] MODES = {AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES,
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM};
    private static final int[] LABELS = {2131820953, 2131820785, 2131820618};

    private final SettingsFragment fragment;

    public ThemeClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Context context = this.fragment.getActivity();
        CharSequence[] labels = new CharSequence[LABELS.length];
        // If the saved mode matches no entry, the selection stays on index 2, the follow-system
        // entry.
        int checked = MODES.length - 1;
        for (int i = 0; i < LABELS.length; i++) {
            labels[i] = context.getText(LABELS[i]);
            if (MODES[i] == SessionPrefs.getThemeMode(context)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context).setSingleChoiceItems(labels, checked, (dialog, which) -> {
            SessionPrefs.setThemeMode(context, MODES[which]);
            ((TextView) view).setText(LABELS[which]);
            dialog.dismiss();
            // setDefaultNightMode may recreate started activities, so it runs last, after the
            // choice is saved and the dialog is dismissed.
            AppCompatDelegate.setDefaultNightMode(MODES[which]);
        }).show();
    }
}
