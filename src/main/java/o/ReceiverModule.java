/*
 * Holds a dispatcher, a tag and a code and, when run, casts the dispatcher's notify field to
 * CallbackDispatcher.Callback and calls cancelAll with that tag and code.
 */
package o;

public final class ReceiverModule implements Runnable {

    private CallbackDispatcher target;
    private String tag;
    private int code;

    @Override
    public final void run() {
        CallbackDispatcher dispatcher = this.target;
        String tag = this.tag;
        int code = this.code;
        ((CallbackDispatcher.Callback) dispatcher.notify).cancelAll(tag, code);
    }

    public ReceiverModule(CallbackDispatcher dispatcher, String tag, int code) {
        this.target = dispatcher;
        this.tag = tag;
        this.code = code;
    }
}
