/*
 * Hands out new range predicates: a SimpleRangeCheck from createCheck and a ReadRangeCheck from
 * createEndCheck.
 */
package o;

public final class PredicateFactory implements RangePredicateProvider {
    public final RangePredicate createCheck() {
        return new SimpleRangeCheck();
    }

    public final RangePredicate createEndCheck() {
        return new ReadRangeCheck();
    }
}
