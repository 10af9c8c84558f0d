package app;

/**
 * o.RequestTask under the name the search by name extends; its listener is the searches' one
 * callback.
 */
public abstract class WebServiceTask extends o.RequestTask {
    public interface Listener extends o.RequestTask.ResultCallback {
    }

    public WebServiceTask(Listener listener) {
        super(listener);
    }
}
