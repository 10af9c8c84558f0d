/*
 * Immutable holder pairing an enabled flag with the IdGenerator to use.
 */
package o;

public final class ObjectIdConfig {

    public final boolean enabled;
    public final IdGenerator generator;

    public ObjectIdConfig(boolean enabled, IdGenerator generator) {
        this.enabled = enabled;
        this.generator = generator;
    }

}
