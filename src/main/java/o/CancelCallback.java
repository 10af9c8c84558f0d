package o;

/** The outcome of a fast payment the host started after a quick login. */
public interface CancelCallback {
    void onSuccess();

    void onError(String error);
}
