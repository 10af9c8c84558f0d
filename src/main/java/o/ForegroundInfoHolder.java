/*
 * Holder interface with a nested Listener that receives a boolean through setEnabled.
 */
package o;

public interface ForegroundInfoHolder extends BaseHolder {

    public static interface Listener {
        void setEnabled(boolean enabled);

    }

}
