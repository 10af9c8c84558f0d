/*
 * Moves the selection between two checkable fields in response to keyboard input and records the
 * choice in the shared SelectionModel. One instance acts as both the editor-action listener and
 * the key listener of a text field. The Next action, or a second typed digit, selects the second
 * field; delete in an empty second field goes back to the first.
 */
package o;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

final class Serializer implements TextView.OnEditorActionListener, View.OnKeyListener {

    final CheckableField permission;
    final CheckableField cancelButton;
    private final SelectionModel state;
    /**
     * Set while onKey runs; any key call that arrives while it is set returns false at once.
     */
    private boolean handlingKey;


    Serializer(CheckableField permission, CheckableField cancelButton, SelectionModel
            state) {

        this.handlingKey = false;

        this.permission = permission;
        this.cancelButton = cancelButton;
        this.state = state;

    }

    // 10 selects the first field, 12 the second one
    private void select(int selection) {
        // Checks only the field that matches selection and unchecks the other; a value other than
        // 10 or 12 unchecks both but is still stored.
        this.cancelButton.setChecked(selection == 12);
        this.permission.setChecked(selection == 10);
        this.state.selection = selection;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the Next action is consumed; any other action returns false so default handling
        // still runs.
        boolean handled = false;
        // 5 is EditorInfo.IME_ACTION_NEXT
        if (actionId == 5) {
            handled = true;
        }
        if (handled) {
            select(12);
        }
        return handled;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (this.handlingKey) {
            return false;
        }
        boolean handled = true;
        this.handlingKey = true;
        // The cast requires this listener to be attached only to EditText views.
        EditText editText = (EditText) view;
        if (this.state.selection == 12) {
            // 67 is the delete key: an empty second field goes back to the first one
            if (keyCode == 67 && keyEvent.getAction() == 0 && TextUtils.isEmpty(editText.getText())) {
                select(10);
                this.handlingKey = false;
                return handled;
            }
        } else {
            // The digit rule needs key up (action 1), exactly two characters and the cursor after
            // them; e.g. typing "4" after "1" gives "14" with cursor 2, which selects the second
            // field.
            Editable text = editText.getText();
            // 7 to 16 are the digit keys: two typed digits move on to the second field
            if (!(text == null || keyCode < 7 || keyCode > 16 || keyEvent.getAction() != 1 || editText.getSelectionStart() != 2 || text.length() != 2)) {
                select(12);
                this.handlingKey = false;
                return handled;
            }
        }
        // Unmatched keys are not consumed, and the guard is cleared so the next event is
        // processed.
        handled = false;
        this.handlingKey = false;
        return handled;
    }

}
