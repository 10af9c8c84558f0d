package o;

import android.view.View;

/**
 * The "go home" button of the OTP stop screen (90): the screen closes and Home (17) opens.
 */
public final class GoHomeClickListener implements View.OnClickListener {
    private final DecisionRequestFactory dialogFragment;

    public GoHomeClickListener(DecisionRequestFactory dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(View view) {
        dialogFragment.dismiss();
        dialogFragment.getListener().showSection(17, false);
    }
}
