/*
 * Single shared BaseType marker; the private constructor leaves getInstance as the only access
 * point to the one eagerly created instance.
 */
package app;

public final class RewardsCollectionEndDate extends BaseType {
    private static final RewardsCollectionEndDate INSTANCE = new RewardsCollectionEndDate();

    private RewardsCollectionEndDate() {
    }

    public static RewardsCollectionEndDate getInstance() {
        return INSTANCE;
    }
}
