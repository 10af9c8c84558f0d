/*
 * Runnable that stores a view and an int at construction and, when run, passes that int to update
 * on the view's presenter.
 */
package o;

public final class UpdateTask implements Runnable {
    private PresenterView service;
    private String text;
    private int value;

    public UpdateTask(PresenterView service, String str, int i) {
        this.service = service;
        this.text = str;
        this.value = i;
    }

    @Override
    public final void run() {
        BasePresenterView service = this.service;
        int i = this.value;
        NullChecks.checkParameter((Object) service, "this$0");
        service.presenter.update(i);
    }
}
