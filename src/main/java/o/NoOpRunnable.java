/*
 * Does nothing when run, and its constructor ignores the PosKeyTask listener it is given.
 */
package o;

public final class NoOpRunnable implements Runnable {
    public NoOpRunnable(PosKeyTask.Listener callback) {
    }

    @Override
    public void run() {
    }
}
