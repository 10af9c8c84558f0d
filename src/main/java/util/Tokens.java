package util;

/**
 * The value the POS terminal sends in its closing PUT DATA (tag 6F, data object 80) when the
 * payment it wrote on the card is complete; the card's state machine (CardState) ends in success
 * only on this value.
 */
public final class Tokens {
    public static final byte[] expectedValue = HexUtils.fromHex("9000A5A5");

    private Tokens() {
    }
}
