/*
 * Supplies primary and secondary layout helpers that share the layout manager given at
 * construction. Each call builds a new helper instance.
 */
package common;

public final class LayoutHelperFactory implements LayoutHelperProvider {
    private androidx.recyclerview.widget.RecyclerView.asInterface layoutManager;

    public LayoutHelperFactory(androidx.recyclerview.widget.RecyclerView.asInterface layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public final LayoutHelper createPrimaryHelper() {
        return new PrimaryLayoutHelper(this.layoutManager);
    }

    @Override
    public final LayoutHelper createSecondaryHelper() {
        return new SecondaryLayoutHelper(this.layoutManager);
    }
}
