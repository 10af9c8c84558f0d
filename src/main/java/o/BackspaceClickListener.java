package o;

import android.view.View;

/**
 * The back key of the meal bill calculator: the last digit goes.
 */
final class BackspaceClickListener implements View.OnClickListener {
    private final MealBillFragment fragment;

    BackspaceClickListener(MealBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.state = fragment.state.deleteDigit();
    }
}
