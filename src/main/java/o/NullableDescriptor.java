/*
 * Wraps a descriptor so that element names, counts, child descriptors, kind and inlining are all
 * answered by the wrapped one. Name, nullability, equality and hashing belong to the wrapper
 * itself.
 */
package o;

import java.util.Set;

/**
 * A TypeDescriptor corresponding to the nullable variant of a type:
 * it delegates to the original descriptor and appends '?' to its name.
 */
public final class NullableDescriptor implements TypeDescriptor, ElementNamesHolder {
    private final TypeDescriptor original;
    private final String name;
    private final Set<String> elementNames;

    public NullableDescriptor(TypeDescriptor original) {
        Checks.requireNonNull(original, "original");
        this.original = original;
        // The name is built once, so an original named "Int" yields "Int?".
        this.name = this.original.getName() + '?';
        this.elementNames = Descriptors.elementNamesOf(this.original);
    }

    public final String getName() {
        return this.name;
    }

    public final Set<String> getElementNames() {
        return this.elementNames;
    }

    /**
     * Two wrappers are equal when their originals are equal. A wrapper is never equal to a bare
     * original.
     */
    public final boolean equals(Object other) {
        return this == other || other instanceof NullableDescriptor &&
                Checks.areEqual(this.original, ((NullableDescriptor)other).original);
    }

    /**
     * Uses the original's toString, not getName, so it can differ from the cached name.
     */
    public final String toString() {
        return this.original + "?";
    }

    public final int hashCode() {
        // Multiplying the original's hash by 31 keeps equal wrappers hashing alike, matching
        // equals.
        return this.original.hashCode() * 31;
    }

    public final String getElementName(int index) {
        return this.original.getElementName(index);
    }

    public final int getElementCount() {
        return this.original.getElementCount();
    }

    public final TypeDescriptor getElementDescriptor(int index) {
        return this.original.getElementDescriptor(index);
    }

    public final int getElementIndex(String name) {
        Checks.requireNonNull(name, "name");
        return this.original.getElementIndex(name);
    }

    public final DescriptorKind getKind() {
        return this.original.getKind();
    }

    public final boolean isInlined() {
        return this.original.isInlined();
    }

    public final boolean isNullable() {
        // This is true whatever the original reports.
        return true;
    }

}
