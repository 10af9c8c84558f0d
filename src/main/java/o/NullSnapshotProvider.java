/*
 * SnapshotProvider whose snapshot() always returns null.
 */
package o;

final class NullSnapshotProvider extends SnapshotProvider {
    @Override
    public final Snapshot snapshot() {
        return null;
    }
}
