/*
 * Runnable that keeps a dispatcher, a text and an index, and when run passes the text and index to
 * the dispatcher's callback field, cast to CallbackDispatcher.Callback.
 */
package app;

public final class CallbackTask implements Runnable {
    private CallbackDispatcher dispatcher;
    private String text;
    private int index;

    public CallbackTask(CallbackDispatcher dispatcher, String text, int index) {
        this.dispatcher = dispatcher;
        this.text = text;
        this.index = index;
    }

    @Override
    public final void run() {
        ((CallbackDispatcher.Callback) this.dispatcher.callback).deliver(this.text, this.index);
    }
}
