package o;

import android.view.View;

/**
 * The card list's row click (o/CardListAdapter), bound to one card and its code; it acts only for
 * physical cards.
 */
public final class CardClickListener implements View.OnClickListener {
    private com.ixdebex.model.session.user.SmartCard card;
    private CardListAdapter options;

    private String text;

    public CardClickListener(CardListAdapter options,
            com.ixdebex.model.session.user.SmartCard card, String text) {
        this.options = options;
        this.card = card;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        CardListAdapter isvalidappoxeeoptions = options;
        com.ixdebex.model.session.user.SmartCard smartcard = card;
        String cardText = text;
        smartcard.isMobile();
        // Non-physical cards fall through without any call.
        if (smartcard.isPhysical()) {
            isvalidappoxeeoptions.listener.showSection(28, true, cardText);
        }
    }
}
