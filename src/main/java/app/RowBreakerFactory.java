/*
 * Creates primary and secondary RowBreaker instances on demand.
 */
package app;

public interface RowBreakerFactory {
    RowBreaker createSecondaryBreaker();
    RowBreaker createPrimaryBreaker();
}
