/*
 * Sends a personal-code request for a product class and card serial number over HTTPS and reports
 * the outcome to a listener. The request is built once in the constructor, then serialized and
 * posted with cookies, adding an access token when SSO is enabled, and the status code selects the
 * branch. Each listener call is posted through the task's handler, so callbacks run there rather
 * than on the thread running run. An unresolvable host maps to onNoConnection and any other
 * exception to onError.
 */
package common;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.PersonalCodeRequest;
import com.ixdebex.mobiletr.network.protocol.request.Request;
import com.ixdebex.mobiletr.network.protocol.response.AdapterResponseForMFA;
import com.ixdebex.mobiletr.network.protocol.response.MessageEDG;
import com.ixdebex.mobiletr.network.protocol.response.PersonalCodeRootAdapterResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;

import java.net.UnknownHostException;

import o.NetworkConnection;
import o.NetworkTask;
import o.NullChecks;
import o.SsoTokenStore;
import o.StreamUtils;

import javax.net.ssl.HttpsURLConnection;

public final class PersonalCodeTask extends NetworkTask<PersonalCodeListener> {
    private final PersonalCodeRequest request;

    public PersonalCodeTask(String productClass, String cardSerialNumber, PersonalCodeListener listener) {
        super(listener);
        NullChecks.checkNotNull(productClass, "productClass");
        NullChecks.checkNotNull(cardSerialNumber, "cardSerialNumber");
        NullChecks.checkNotNull(listener, "listener");
        this.request = new PersonalCodeRequest(productClass, cardSerialNumber);
    }

    @Override
    public final void run() {
        try {
            String body = serialize((Request) this.request);
            HttpsURLConnection connection;
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                String token = SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext());
                connection = new NetworkConnection(this, token).attachCookies().post(body, false).connection;
            } else {
                connection = new NetworkConnection(this).attachCookies().post(body, false).connection;
            }
            int responseCode = connection.getResponseCode();
            // Statuses other than 200 and 401 all end in onError, while a 401 splits on whether
            // SSO is enabled.
            if (responseCode != 200) {
                if (responseCode != 401) {
                    handler.post(() -> listener.onError());
                    return;
                }
                if (TRMobileApplication.getInstance().isSsoEnabled()) {
                    // Under SSO the error code is read from the JSON on the error stream and
                    // passed, with the status, to onSsoError.
                    String errorCode = ((SSOErrorResponse) parse(StreamUtils.readBytes(connection.getErrorStream()), SSOErrorResponse.class)).getErrorCode();
                    handler.post(() -> {
                        try {
                            listener.onSsoError(errorCode, connection.getResponseCode());
                        } catch (Throwable thrown) {
                            // An exception inside the posted callback is rethrown unchanged on the
                            // handler's thread instead of being reported to the listener.
                            throw sneakyThrow(thrown);
                        }
                    });
                    return;
                }
                handler.post(() -> listener.onUnauthorized());
                return;
            }
            // The raw bytes are kept so the same body can be parsed again as an MFA response when
            // the error code is not a success.
            byte[] bytes = StreamUtils.readBytes(connection.getInputStream());
            PersonalCodeRootAdapterResponse response = parse(bytes, PersonalCodeRootAdapterResponse.class);
            handler.post(() -> {
                try {
                    String errorCode = response.getErrorCode();
                    // The code "201" is checked first and leads to onCreated.
                    if (errorCode != null && errorCode.equals("201")) {
                        listener.onCreated();
                        return;
                    }
                    // a missing, "000" or "0" error code means success
                    if (errorCode == null || errorCode.equals("000") || errorCode.equalsIgnoreCase("0")) {
                        listener.onSuccess(response);
                        return;
                    }
                    // For any other error code the body is reparsed: a meta response whose first
                    // message has the code "NOT_FOUND" passes that literal to onFailure, and
                    // otherwise the response's error message is passed.
                    AdapterResponseForMFA mfaResponse = parse(bytes, AdapterResponseForMFA.class);
                    if (mfaResponse.getMetaResponse() != null
                            && ((MessageEDG) mfaResponse.getMetaResponse().getMeta().getMessages().get(0)).code.equals("NOT_FOUND")) {
                        listener.onFailure("NOT_FOUND");
                        return;
                    }
                    listener.onFailure(mfaResponse.getErrorMessage());
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            return;
        } catch (UnknownHostException e) {
            handler.post(() -> listener.onNoConnection());
            return;
        } catch (Exception e) {
            handler.post(() -> listener.onError());
            return;
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape without a throws clause, and the
        // declared return type lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
