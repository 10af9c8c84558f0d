package o;

import android.view.View;

/**
 * Adds the product the form names (aggiungiProdotto): the card id, its circuit and its CVC, once
 * the form is valid. The outcome goes to DialogActionListener, which knows the circuit and card.
 */
final class AddProductClickListener implements View.OnClickListener {
    private final RegistrationFormDialog dialog;

    AddProductClickListener(RegistrationFormDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (!dialog.isFormValid()) {
            return;
        }
        String circuit = dialog.domainInput.getText().toString();
        String cardId = dialog.cardIdInput.getText().toString();
        dialog.getListener().showProgress();
        dialog.getListener().getNetworkManager().requestExecutor.execute(new SendRequestTask(cardId, circuit,
                dialog.cvcInput.getText().toString(), new DialogActionListener(dialog, circuit, cardId)));
    }
}
