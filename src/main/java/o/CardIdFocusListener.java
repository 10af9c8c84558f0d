package o;

import android.text.TextUtils;
import android.view.View;

/**
 * The card id of the add-product form, on leaving the field: the service is asked for the card's
 * check value (CheckCvcRequest), which the CVC typed must then match.
 */
final class CardIdFocusListener implements View.OnFocusChangeListener {
    private final RegistrationFormDialog dialog;

    CardIdFocusListener(RegistrationFormDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        String cardId = dialog.cardIdInput.getText().toString();
        if (!hasFocus && !TextUtils.isEmpty(cardId) && dialog.isCardIdValid(cardId)) {
            dialog.getListener().getNetworkManager().requestExecutor.execute(new CheckCvcRequest(cardId,
                    dialog.domainInput.getText().toString(), String.valueOf(dialog.maxLength), new CvcInputListener(dialog)));
        }
    }
}
