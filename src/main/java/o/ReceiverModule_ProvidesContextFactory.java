package o;

/**
 * Holds a plugin, a tag and a code and, when run, casts the plugin's notify field to
 * ViewTransitionHoldPlugin.Default and calls cancelAll with that tag and code.
 */
public final class ReceiverModule_ProvidesContextFactory implements Runnable {

    private ViewTransitionHoldPlugin target;
    private String tag;
    private int code;

    @Override
    public final void run() {
        ViewTransitionHoldPlugin plugin = this.target;
        String tag = this.tag;
        int i = this.code;
        ((ViewTransitionHoldPlugin.Default) plugin.notify).cancelAll(tag, i);
    }

    public ReceiverModule_ProvidesContextFactory(ViewTransitionHoldPlugin plugin, String tag, int i) {
        this.target = plugin;
        this.tag = tag;
        this.code = i;
    }
}
