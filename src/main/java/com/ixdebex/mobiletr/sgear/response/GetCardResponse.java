/*
 * Lists cards for the watch; the list starts empty, and setCards replaces it with the caller's own
 * list object.
 */
package com.ixdebex.mobiletr.sgear.response;

import java.util.ArrayList;
import java.util.List;

public class GetCardResponse extends ResponseRootSGear {
    private List<Card> cards = new ArrayList<>();

    public List<Card> getCards() {
        return cards;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }
}
