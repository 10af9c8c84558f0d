package app;

public final class LinkedListSupport {
    private static final Object CONDITION_FALSE = new NamedSymbol("CONDITION_FALSE");

    static {
        // Created without being kept.
        new NamedSymbol("LIST_EMPTY");
    }

    /**
     * Always returns the same instance, so callers can compare against it by identity.
     */
    public static final Object conditionFalse() {
        return CONDITION_FALSE;
    }

    // Returns the node a removal marker points to, or the object itself as a node.
    public static final ListNode unwrap(Object obj) {
        RemovedNode input;
        ListNode vf;
        if (obj instanceof RemovedNode) {
            input = (RemovedNode) obj;
        } else {
            input = null;
        }
        // Anything that is not a RemovedNode, or one whose node is null, is cast as it is, so a
        // non-node object throws ClassCastException.
        if (input == null || (vf = input.node) == null) {
            return (ListNode) obj;
        }
        return vf;
    }
}
