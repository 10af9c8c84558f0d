/*
 * Wraps a ValueInitializer in a SynchronizedLazyValue so the real TypeDescriptor is built only
 * when a name, kind or element query first needs it; the nullable and inline flags are fixed at
 * false without building it.
 */
package o;

// Descriptor that forwards every call to a descriptor created on first use.
public final class JsonFormatChecks$DeferredDescriptor implements TypeDescriptor {
    /**
     * Each forwarding method casts this value to TypeDescriptor, so the initializer must produce
     * one or the cast throws ClassCastException.
     */
    private final LazyValue delegate;

    @Override
    public final boolean isNullable() {
        // Answered directly, so asking this never triggers creation of the delegate.
        return false;
    }

    @Override
    public final boolean isInline() {
        return false;
    }

    JsonFormatChecks$DeferredDescriptor(ValueInitializer initializer) {
        NullChecks.checkParameter(initializer, "initializer");
        this.delegate = new SynchronizedLazyValue<>(initializer);
    }

    @Override
    public final String getSerialName() {
        return ((TypeDescriptor) this.delegate.getValue()).getSerialName();
    }

    @Override
    public final DescriptorKind getKind() {
        return ((TypeDescriptor) this.delegate.getValue()).getKind();
    }

    @Override
    public final int getElementsCount() {
        return ((TypeDescriptor) this.delegate.getValue()).getElementsCount();
    }

    @Override
    public final String getElementName(int i) {
        return ((TypeDescriptor) this.delegate.getValue()).getElementName(i);
    }

    @Override
    public final int getElementIndex(String name) {
        // The name is null-checked here, before the delegate is created or queried.
        NullChecks.checkParameter(name, "name");
        return ((TypeDescriptor) this.delegate.getValue()).getElementIndex(name);
    }

    @Override
    public final TypeDescriptor getElementDescriptor(int i) {
        return ((TypeDescriptor) this.delegate.getValue()).getElementDescriptor(i);
    }
}
