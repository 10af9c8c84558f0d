/*
 * A dimension node whose kind follows its owner: a horizontal owner makes it horizontal, and any
 * other owner makes it vertical.
 */
package o;

public class ModeAwareTransport extends ResolvableNode {

    public int proxy;

    public ModeAwareTransport(NodeOwner command) {
        super(command);
        if (command instanceof HorizontalNodeOwner) {
            this.kind = Kind.HORIZONTAL_DIMENSION;
        } else {
            this.kind = Kind.VERTICAL_DIMENSION;
        }
    }

    @Override
    public final void resolve(int modifier) {
        // Only the first call sets the value and notifies listeners, so later calls change
        // nothing.
        if (this.resolved) {
            return;
        }

        this.resolved = true;
        this.value = modifier;
        for (NodeEvents.Listener observer: this.listeners) {
            observer.onNodeResolved();
        }
    }
}
