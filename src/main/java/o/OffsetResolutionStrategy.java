/*
 * Wraps another ResolutionStrategy and moves only the top coordinate before delegating. Left,
 * right, target and the isEnabled answer pass through unchanged.
 */
package o;

public final class OffsetResolutionStrategy extends ResolutionStrategy {

    private final float yOffset;

    private final ResolutionStrategy delegate;

    public OffsetResolutionStrategy(ResolutionStrategy resolutionStrategy, float yOffset) {

        this.yOffset = yOffset;
        delegate = resolutionStrategy;
    }

    @Override
    public void apply(float left, float top, float right, ResolutionTarget target) {

        // Example: a top of 100 with a yOffset of 20 reaches the delegate as 80.
        delegate.apply(left, top - yOffset, right, target);
    }

    @Override
    boolean isEnabled() {

        return delegate.isEnabled();
    }
}
