/*
 * Hides the contribution fragment's overlay when shouldHide is set, intended to be posted as a
 * Runnable.
 */
package o;

public final class IntentConstants implements Runnable {
    private ContributionFragment fragment;

    @Override
    public final void run() {
        ContributionFragment contributionFragment = this.fragment;
        try {
            if (contributionFragment.shouldHide) {
                // 8 is View.GONE, so the overlay also stops taking up layout space.
                contributionFragment.overlayView.setVisibility(8);
            }
        } catch (Exception e) {
        }
    }

    public IntentConstants(ContributionFragment contributionFragment) {
        this.fragment = contributionFragment;
    }
}
