package o;

import android.view.View;

/**
 * The clear key of the meal bill calculator: back to zero, and the split with it.
 */
final class ClearClickListener implements View.OnClickListener {
    private final MealBillFragment fragment;

    ClearClickListener(MealBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.state = fragment.state.clear();
        fragment.updateMealBillResult();
    }
}
