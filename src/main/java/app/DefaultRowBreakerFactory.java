/*
 * Supplies a new PrimaryRowBreaker or SecondaryRowBreaker on each call; nothing is cached or
 * shared between calls.
 */
package app;

public final class DefaultRowBreakerFactory implements RowBreakerFactory {

    @Override
    public final RowBreaker createPrimaryBreaker() {
        return new PrimaryRowBreaker();
    }

    @Override
    public final RowBreaker createSecondaryBreaker() {
        return new SecondaryRowBreaker();
    }
}
