/*
 * Abstract source of Snapshot objects; each subclass decides what snapshot() returns.
 */
package o;

public abstract class SnapshotProvider {
    public abstract Snapshot snapshot();
}
