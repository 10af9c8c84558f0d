/*
 * Posts the card's id and circuit code with the session cookies, plus the access token when SSO is
 * on, and turns the answer into one callback. A 401 under SSO goes through onHttpError, and other
 * non-200 statuses go to onFailure. A 200 body goes by its error code to notify, onSuccess,
 * onRetry or onErrorMessage. Unlike the card balance request, the success path does not check the
 * body's fields before building the parameters.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.GetCardParametersRequest;
import com.ixdebex.mobiletr.network.protocol.response.GetCardParametersResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.model.session.balance.CardParameters;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

/**
 * Loads a card's usage rules (getParametriCarta): meal types, time windows, days and daily meals.
 * One outcome per run, posted to the handler.
 */
public final class CardParametersRequest extends NetworkTask<CardParametersRequest.Callback> {

    public interface Callback extends BaseNetworkTask.Callback {
        void onSuccess(CardParameters parameters);

        /** No answer this time ("400" or none): the request may be sent again. */
        void onRetry();

        /** An SSO token error with its HTTP status. */
        void cancelAll(String message, int code);

        /** A status the screen acts on, such as "201" (the session must be confirmed again). */
        void notify(String code);

        void onErrorMessage(String message);

        /** The host could not be reached. */
        void cancelAll();

        /**
         * Sends an SSO token error to the two-argument cancelAll; the no-argument cancelAll is the
         * unreachable-host outcome.
         */
        @Override
        default void onHttpError(String error, int code) {
            cancelAll(error, code);
        }
    }

    private final GetCardParametersRequest request;

    public CardParametersRequest(String cardId, String circuitCode, Callback callback) {
        super(callback);
        this.request = new GetCardParametersRequest(cardId, circuitCode);
    }

    @Override
    public void run() {
        try {
            String body = serialize(request);
            HttpsURLConnection connection = TRMobileApplication.getInstance().isSsoEnabled()
                    ? new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(body, false).connection
                    : new NetworkConnection(this).attachCookies().post(body, false).connection;
            int status = connection.getResponseCode();
            // A 401 counts as a token error only when SSO is on; without SSO, the status test
            // below reports onFailure.
            if (status == 401 && TRMobileApplication.getInstance().isSsoEnabled()) {
                String error = parse(StreamUtils.readString(connection.getErrorStream()), SSOErrorResponse.class).getError();
                handler.post(() -> listener.onHttpError(error, status));
                return;
            }
            if (status != 200) {
                handler.post(() -> listener.onFailure());
                return;
            }
            GetCardParametersResponse response = parse(StreamUtils.readString(connection.getInputStream()), GetCardParametersResponse.class);
            handler.post(() -> {
                String code = response.getErrorCode();
                // Order matters: "201" goes to notify before the success test, and a missing code
                // or "400" reaches onRetry only if the success test did not accept it.
                if ("201".equals(code)) {
                    listener.notify(code);
                } else if (isSuccessCode(code)) {
                    // The four response fields go to CardParameters in this order: daily meals,
                    // meal types, timings, days of use.
                    listener.onSuccess(new CardParameters(response.getDailyMeals(), response.getMealTypes(), response.getTimings(), response.getDayOfUse()));
                } else if (ApiRequestTask.isRetryCode(code)) {
                    listener.onRetry();
                } else {
                    listener.onErrorMessage(response.getErrorMessage());
                }
            });
        } catch (UnknownHostException e) {
            // UnknownHostException is caught before Exception, so an unresolved host reaches the
            // no-argument cancelAll and not onFailure.
            handler.post(() -> listener.cancelAll());
        } catch (Exception e) {
            handler.post(() -> listener.onFailure());
        }
    }
}
