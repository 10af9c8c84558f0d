/*
 * Click handler that asks the given fragment's host listener to show section 79, passing false and
 * Boolean.TRUE, on every click.
 */
package o;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    private BaseFragment errorListener;

    public RetryClickListener(BaseFragment errorListener) {
        this.errorListener = errorListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.errorListener.listener.showSection(79, false, Boolean.TRUE);
    }
}
