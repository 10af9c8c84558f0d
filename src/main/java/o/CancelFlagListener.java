/*
 * Marks the held fragment as cancelled whenever the cancel-all notification fires; nothing here
 * ever clears the flag.
 */
package o;

public final class CancelFlagListener implements CancelNotifier.CancelAllListener {
    private ContributionFragment fragment;

    @Override
    public final void onCancel() {
        this.fragment.cancelled = true;
    }

    public CancelFlagListener(ContributionFragment fragment) {
        this.fragment = fragment;
    }
}
