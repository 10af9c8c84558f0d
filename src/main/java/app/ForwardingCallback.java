/*
 * Callback that relays success and failure to a delegate that can be replaced, and drops results
 * while none is set. The client and key are only stored here.
 */
package app;

final class ForwardingCallback implements NetworkClient.Callback {
    NetworkClient.Callback delegate;
    final NetworkClient client;
    final String key;

    @Override
    public final void onFailure(NetworkError error) {
        // Reads the field once, so the null check and the call use the same delegate even if the
        // field changes in between.
        NetworkClient.Callback delegate = this.delegate;
        if (delegate != null) {
            delegate.onFailure(error);
        }
    }

    @Override
    public final void onSuccess(NetworkResponse response) {
        NetworkClient.Callback delegate = this.delegate;
        if (delegate != null) {
            delegate.onSuccess(response);
        }
    }

    ForwardingCallback(NetworkClient client, String key) {
        this.client = client;
        this.key = key;
    }
}
