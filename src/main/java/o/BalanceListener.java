/*
 * Callback interface receiving a Review$ReviewUser through onReviewUser, extending getLastName.
 */
package o;

public interface BalanceListener extends getLastName {

    void onReviewUser(Review$ReviewUser user);
}
