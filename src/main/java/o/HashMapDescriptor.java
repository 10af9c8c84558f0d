/*
 * Describes a map shape named kotlin.collections.HashMap from a key descriptor and a value
 * descriptor, passing a trailing zero byte to the superclass.
 */
package o;

public final class HashMapDescriptor extends MapShapeDescriptor {
    public HashMapDescriptor(TypeDescriptor keyDesc, TypeDescriptor valueDesc) {
        super("kotlin.collections.HashMap", checked(keyDesc, "keyDesc"), checked(valueDesc, "valueDesc"), (byte) 0);
    }

    // Null-checks a constructor argument before it reaches the superclass.
    private static TypeDescriptor checked(TypeDescriptor desc, String name) {
        NullChecks.checkParameter(desc, name);
        return desc;
    }
}
