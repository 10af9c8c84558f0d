package common;

import com.ixdebex.mobiletr.network.protocol.response.PersonalCodeRootAdapterResponse;

import o.BaseNetworkTask;

/**
 * The outcomes of PersonalCodeTask, one per run, on the handler's thread.
 */
public interface PersonalCodeListener extends BaseNetworkTask.Callback {
    /** The card's personal code came back. */
    void onSuccess(PersonalCodeRootAdapterResponse response);

    /** "201": the session must be confirmed again. */
    void onCreated();

    /** The service refused; "NOT_FOUND" when the card has no code. */
    void onFailure(String message);

    void onSsoError(String errorCode, int responseCode);

    void onUnauthorized();

    void onNoConnection();

    void onError();

    default void onFailure() { onError(); }

    default void onHttpError(String error, int code) { onSsoError(error, code); }
}
