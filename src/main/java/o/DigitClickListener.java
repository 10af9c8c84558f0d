package o;

import android.view.View;

/**
 * A digit key of the meal bill calculator: the state takes the digit and hands back the next state.
 */
final class DigitClickListener implements View.OnClickListener {
    private final MealBillFragment fragment;
    private final int digit;

    DigitClickListener(MealBillFragment fragment, int digit) {
        this.fragment = fragment;
        this.digit = digit;
    }

    @Override
    public final void onClick(View v) {
        fragment.state = fragment.state.appendDigit(digit);
    }
}
