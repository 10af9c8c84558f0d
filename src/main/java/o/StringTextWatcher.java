package o;

import android.text.Editable;
import android.text.TextWatcher;

/** A TextWatcher that hands on only the text as it stands after each change. */
public abstract class StringTextWatcher implements TextWatcher {

    public void onTextUpdated(String text) {
        onTextChanged(text);
    }

    public void onTextChanged(String text) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        onTextUpdated(s.toString());
    }
}
