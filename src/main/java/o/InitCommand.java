package o;

import android.view.View;

/**
 * The meal bill calculator's equals key: works the bill out, redraws it and records the calculate event.
 */
public final class InitCommand implements View.OnClickListener {
    private MealBillFragment target;

    @Override
    public final void onClick(View v) {
        MealBillFragment fragment = this.target;
        // The state is replaced before the result is redrawn, so the split shows the worked-out value.
        fragment.state = fragment.state.evaluate();
        fragment.updateMealBillResult();
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        // Creates the shared tracker on first use, so the non-null check below holds.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        tracker.trackOther(fragment.getActivity(), fragment.getListener(), true, "Conto pasto", "calcola buoni", "conto pasto", "uguale", "conto pasto", "conto pasto");
    }

    public InitCommand(MealBillFragment target) {
        this.target = target;
    }
}
