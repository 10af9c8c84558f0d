/*
 * On click, rebuilds the fragment's panels inside the fragment's root view.
 */
package o;

import android.view.View;
import android.view.ViewGroup;

public final class ContributionClickListener implements View.OnClickListener {
    private ContributionFragment contributionFragment;

    @Override
    public final void onClick(View view) {
        ContributionFragment fragment = this.contributionFragment;
        // getView returns null before the fragment's view exists or after it is destroyed, so the
        // click does nothing then. The root view is cast to ViewGroup.
        if (fragment.getView() != null) {
            fragment.setupPanels((ViewGroup) fragment.getView());
        }
    }

    public ContributionClickListener(ContributionFragment contributionFragment) {
        this.contributionFragment = contributionFragment;
    }
}
