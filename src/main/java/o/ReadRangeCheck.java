/*
 * Range predicate that matches a span starting after the range start and ending past the range
 * end.
 */
package o;

final class ReadRangeCheck implements RangePredicate {
    ReadRangeCheck() {
    }

    public final boolean matches(RangeState state) {
        // For example, with start 10 and end 20, position 15 and length 10 end at 25, past 20, so
        // it matches; position 10 does not.
        return state.position > state.getStart() && state.position + state.length > state.getEnd();
    }
}
