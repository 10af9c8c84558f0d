/*
 * Runnable that removes the holder's textWatcher from an EditText when run; the watcher is read at
 * run time, not at construction.
 */
package o;

import android.widget.EditText;

final class TextWatcherRemover implements Runnable {
    private TextWatcherHolder holder;
    private EditText editText;

    TextWatcherRemover(TextWatcherHolder holder, EditText editText) {
        this.holder = holder;
        this.editText = editText;
    }

    @Override
    public final void run() {
        this.editText.removeTextChangedListener(this.holder.textWatcher);
    }
}
