/*
 * Declares a final subtype of WalletId that adds no members.
 */
package o;

public final class LoyaltyCard extends WalletId {
}
