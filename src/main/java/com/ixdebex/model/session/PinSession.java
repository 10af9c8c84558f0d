package com.ixdebex.model.session;

import com.ixdebex.model.Bean;
import com.ixdebex.model.session.card.Card;

/**
 * Contains all the data needed for the session
 */
public class PinSession extends Bean {

    /**
     * Holds the clear-text PIN next to the card and POS key it belongs to, apart from the main
     * Session.
     */
    private Card card;
    private String pin;
    private String posKey;

    public void setPin(final String pin) {
        this.pin = pin;
    }

    /**
     * Get the actual Pin. Use carefully
     *
     * @return clear text value
     */
    public String getPin() {
        return pin;
    }

    /**
     * @return the mobile card
     */
    public Card getMobileCard() {
        return card;
    }

    public void setMobileCard(Card card) {
        this.card = card;
    }

    /**
     * @return the pos key
     */
    public String getPosKey() {
        return posKey;
    }

    public void setPosKey(String posKey) {
        this.posKey = posKey;
    }
}
