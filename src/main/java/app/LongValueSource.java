/*
 * Abstract supplier of a long value computed by subclasses.
 */
package app;

public abstract class LongValueSource {
    public abstract long getLong();
}
