/*
 * A click shows section 48 through the fragment's listener, passing false and the fragment's
 * filter as read at click time.
 */
package o;

import android.view.View;

public final class TransactionsClickListener implements View.OnClickListener {

    private TransactionsFragment f;

    public TransactionsClickListener(final TransactionsFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(final View v) {
        f.listener.showSection(48, false, f.filter);
    }
}
