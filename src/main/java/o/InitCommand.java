package o;

import android.view.View;

/**
 * Resets the voucher calculator, redraws it and records the calculate event.
 */
public final class InitCommand implements View.OnClickListener {
    private VoucherCalculatorFragment target;

    @Override
    public final void onClick(View v) {
        VoucherCalculatorFragment fragment = this.target;
        // The state is replaced before updateViews so the views show the reset values.
        fragment.state = fragment.state.reset();
        fragment.updateViews();
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        // Creates the shared tracker on first use, so the non-null check below holds.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        tracker.trackOther(fragment.getActivity(), fragment.navigator, true, "Conto pasto", "calcola buoni", "conto pasto", "uguale", "conto pasto", "conto pasto");
    }

    public InitCommand(VoucherCalculatorFragment target) {
        this.target = target;
    }
}
