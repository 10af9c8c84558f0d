package o;

import android.view.View;

/**
 * The equals key of the meal bill calculator: the pending operation is worked out and the bill is
 * split into vouchers.
 */
final class EqualsClickListener implements View.OnClickListener {
    private final MealBillFragment fragment;

    EqualsClickListener(MealBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.state = fragment.state.evaluate();
        fragment.updateMealBillResult();
    }
}
