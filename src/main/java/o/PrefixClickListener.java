/*
 * Click listener that forwards the first value of its captured pair, the prefix, to the adapter's
 * selection listener.
 */
package o;

import android.util.Pair;
import android.view.View;

final class PrefixClickListener implements View.OnClickListener {
    private PrefixAdapter.OnPrefixSelectedListener listener;
    private Pair<String, String> item;

    PrefixClickListener(PrefixAdapter.OnPrefixSelectedListener onPrefixSelectedListener, Pair<String, String> item) {
        this.listener = onPrefixSelectedListener;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only the prefix is sent; the country half of the pair is not passed on.
        this.listener.onPrefixSelected(this.item.first);
    }
}
