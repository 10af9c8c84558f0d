/*
 * Package-private subclass of MobileSmartCards that only adds an empty public constructor.
 */
package o;

class LoyaltyCardId extends MobileSmartCards {
    public LoyaltyCardId() {
    }
}
