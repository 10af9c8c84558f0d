package o;

/**
 * A move of vouchers between the cloud and a card, as the balance screens hand it to the transfer
 * screen (45).
 */
public final class CardTransfer {

    public enum Direction {
        FROM_CLOUD_TO_CARD,
        FROM_CARD_TO_CLOUD
    }

    private CardTransfer() {
    }
}
