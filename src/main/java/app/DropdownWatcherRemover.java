/*
 * A Runnable that, when run, detaches the delegate's text watcher from the given
 * AutoCompleteTextView, so the view stops reporting text changes to it.
 */
package app;

import android.widget.AutoCompleteTextView;

final class DropdownWatcherRemover implements Runnable {
    private DropdownIconDelegate delegate;

    private AutoCompleteTextView autoCompleteTextView;

    DropdownWatcherRemover(DropdownIconDelegate delegate, AutoCompleteTextView autoCompleteTextView) {
        this.delegate = delegate;
        this.autoCompleteTextView = autoCompleteTextView;
    }

    @Override
    public final void run() {
        this.autoCompleteTextView.removeTextChangedListener(this.delegate.textWatcher);
    }
}
