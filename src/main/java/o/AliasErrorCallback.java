package o;

import android.view.View;

/**
 * Click handler bound to one card and its text; it acts only for physical cards.
 */
public final class AliasErrorCallback implements View.OnClickListener {
    private com.ixdebex.model.session.user.SmartCard card;
    private isValidMelrerelOptions options;

    private String text;

    public AliasErrorCallback(isValidMelrerelOptions options,
            com.ixdebex.model.session.user.SmartCard card, String text) {
        this.options = options;
        this.card = card;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        isValidMelrerelOptions isvalidappoxeeoptions = options;
        com.ixdebex.model.session.user.SmartCard smartcard = card;
        String cardText = text;
        smartcard.isMobile();
        // Non-physical cards fall through without any call.
        if (smartcard.isPhysical()) {
            isvalidappoxeeoptions.cancel.cancelAll(28, true, cardText);
        }
    }
}
