/*
 * Singleton status marker whose one instance reports itself as the text Active.
 */
package o;

public final class ActiveStatus implements StatusMarker {
    public static final ActiveStatus INSTANCE = new ActiveStatus();

    private ActiveStatus() {
    }

    @Override
    public final String toString() {
        return "Active";
    }
}
