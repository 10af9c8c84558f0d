/*
 * Single-method callback: implementers receive one boolean flag through setBusy.
 */
package o;

public interface BusyStateListener {
    void setBusy(boolean busy);
}
