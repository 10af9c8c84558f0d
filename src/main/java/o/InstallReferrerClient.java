/*
 * Tap handler that asks the options fragment's listener to show section 56, passing true.
 */
package o;

import android.view.View;

public final class InstallReferrerClient implements View.OnClickListener {
    private OptionsFragment options;

    @Override
    public final void onClick(View v) {
        this.options.listener.showSection(56, true);
    }

    public InstallReferrerClient(OptionsFragment options) {
        this.options = options;
    }
}
