/*
 * Holds one call's target with fixed-size argument slots and an index field.
 */
package o;

/**
 * By reference arguments.
 *
 */
final class CallArguments {
    public final CallTarget target;
    final Object[] values;
    int index;
    final ValueHolder<Object>[] holders;

    public CallArguments(CallTarget callClass, int argCount) {
        this.target = callClass;
        this.values = new Object[argCount];
        // Both arrays are sized by argCount, so slot i of values lines up with slot i of holders.
        this.holders = new ValueHolder[argCount];
    }
}
