/*
 * Refreshes a fragment's unread badge from its unreadCount. A count above zero makes the status
 * icon and the number visible and writes the count, while zero or less hides both. Nothing happens
 * when the fragment has no view, and any exception is swallowed.
 */
package app;

import android.widget.TextView;

import o.ContributionFragment;

public final class UnreadBadgeUpdater implements Runnable {
    private ContributionFragment fragment;

    @Override
    public final void run() {
        ContributionFragment contributionFragment = this.fragment;
        try {
            if (contributionFragment.getView() != null) {
                if (contributionFragment.unreadCount <= 0) {
                    // Visibility 4 is INVISIBLE, so the hidden badge still keeps its layout space.
                    contributionFragment.getView().findViewById(com.ixdebex.mobiletr.R.id.inbox_status).setVisibility(4);
                    contributionFragment.getView().findViewById(com.ixdebex.mobiletr.R.id.notification_numbers).setVisibility(4);
                    return;
                }
                contributionFragment.getView().findViewById(com.ixdebex.mobiletr.R.id.inbox_status).setVisibility(0);
                // The count is shown as decimal text, so 7 displays "7".
                contributionFragment.getView().findViewById(com.ixdebex.mobiletr.R.id.notification_numbers).setVisibility(0);
                ((TextView) contributionFragment.getView().findViewById(com.ixdebex.mobiletr.R.id.notification_numbers)).setText(String.valueOf(contributionFragment.unreadCount));
            }
        } catch (Exception e) {
        }
    }

    public UnreadBadgeUpdater(ContributionFragment contributionFragment) {
        this.fragment = contributionFragment;
    }
}
