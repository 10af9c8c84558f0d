/*
 * Contract for supplying a review and reporting whether the supplier is active.
 */
package o;

public interface ReviewProvider {

    Review getReview();

    boolean isActive();
}
