/*
 * Single-method callback: implementers supply onResult, which takes no arguments.
 */
package o;

public interface PersistedCommandWrapperEventQueue {
    void onResult();
}
