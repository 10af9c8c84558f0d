/*
 * Wraps one connection so that the static MissDepositConnection.release call can be handed to
 * anything that runs a Runnable.
 */
package o;

public final class FactoryReleaseRunnable implements Runnable {
    private MissDepositConnection connection;

    public FactoryReleaseRunnable(MissDepositConnection missDepositConnection) {
        this.connection = missDepositConnection;
    }

    @Override
    public final void run() {
        MissDepositConnection missDepositConnection = this.connection;
        MissDepositConnection.release(missDepositConnection);
    }
}
