package o;

/** What ProductTask reports when the session is moved onto another of the user's products. */
public final class ProductCallbacks {

    public interface Listener extends BaseNetworkTask.Callback {
        void onSuccess();

        void onResultCode(String code);

        void onError(String message);

        void onGenericError();

        void onConnectionError();
    }
}
