/*
 * Supplies the default layout parts: an anchor factory tied to the given layout manager, a default
 * row breaker and a default gravity modifier.
 */
package app;

public final class DefaultLayoutPartsFactory implements LayoutPartsFactory {
    @Override
    public final AnchorFactory createAnchorFactory(androidx.recyclerview.widget.RecyclerView.asInterface layoutManager) {
        // Each call builds a new instance, so callers never share one.
        return new AnchorFactories.ForLayoutManager(layoutManager);
    }

    @Override
    public final RowBreaker createRowBreaker() {
        return new DefaultRowBreaker();
    }

    @Override
    public final GravityModifier createGravityModifier() {
        return new DefaultGravityModifier();
    }
}
