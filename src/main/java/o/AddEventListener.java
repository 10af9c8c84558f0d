/*
 * Single-method callback: implementers supply onAdded, which takes no arguments.
 */
package o;

public interface AddEventListener {
    void onAdded();
}
