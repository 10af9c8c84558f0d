/*
 * Runnable that carries a name and an integer code and, when run, passes both unchanged to the
 * StatusPresenter's callback through onStatus.
 */
package app;

public final class StatusNotifier implements Runnable {
    private int code;
    private StatusPresenter listener;
    private String name;

    @Override
    public final void run() {
        BasePresenter presenter = this.listener;
        String str = this.name;
        int i = this.code;
        ((StatusPresenter.Listener) presenter.callback).onStatus(str, i);
    }

    public StatusNotifier(StatusPresenter presenter, String str, int i) {
        this.listener = presenter;
        this.name = str;
        this.code = i;
    }
}
