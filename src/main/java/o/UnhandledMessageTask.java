/*
 * Throws an AssertionError when run, with the message's what code appended directly, so what 7
 * gives "Unhandled stats message.7".
 */
package o;

import android.os.Message;

final class UnhandledMessageTask implements Runnable {
    private Message message;

    UnhandledMessageTask(Message message) {
        this.message = message;
    }

    @Override
    public final void run() {
        StringBuilder sb = new StringBuilder("Unhandled stats message.");
        sb.append(this.message.what);
        throw new AssertionError(sb.toString());
    }
}
