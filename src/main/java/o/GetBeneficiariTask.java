package o;

/**
 * The beneficiaries' products request (GetBeneficiariesTask, users/<username>) as the payment
 * tutorial's chain runs it for a beneficiary login, under the outcome names its callback takes.
 */
public final class GetBeneficiariTask {
    private GetBeneficiariTask() {
    }

    public interface Callback extends GetBeneficiariesTask.Listener {
        void onServiceError();

        void onConnectionError();

        void onProgress(String error, int code);

        default void onFailure() { onServiceError(); }

        default void onNetworkUnavailable() { onConnectionError(); }

        default void onConnectionError(String error, int code) { onProgress(error, code); }

        default void onHttpError(String error, int code) { onProgress(error, code); }
    }
}
