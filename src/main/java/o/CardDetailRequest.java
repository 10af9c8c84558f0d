/*
 * Posts the card number with the session cookies, plus the access token when SSO is on, and turns
 * the answer into one callback. A 401 under SSO becomes an HTTP error, and any other non-200
 * status becomes onFailure. A 200 body is sorted by its error code into onError, onLoaded, onRetry
 * or onMessage. An unresolved host and any other exception each end in their own callback.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.GetPartialBalanceRequest;
import com.ixdebex.mobiletr.network.protocol.response.GetPartialBalanceResponse;
import com.ixdebex.model.session.balance.CardDetail;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

/**
 * Loads one card's balance (estrattoContoParziale): its totals by voucher value and expiry and,
 * when asked, its operations. One outcome per run, posted to the handler.
 */
public final class CardDetailRequest extends NetworkTask<CardDetailRequest.Callback> {

    public interface Callback extends BaseNetworkTask.Callback {
        void onLoaded(CardDetail cardDetail);

        /** The adapter refused with this message. */
        void onMessage(String message);

        /** No answer this time ("400" or none): the request may be sent again. */
        void onRetry();

        /** An SSO token error with its HTTP status. */
        void onPageChanged(String message, int code);

        /** "201": the session must be confirmed again. */
        void onError(String message);

        void onNoNetwork();

        /**
         * With this default, an SSO token error reaches onPageChanged with the message and the
         * status that run read.
         */
        @Override
        default void onHttpError(String error, int code) {
            onPageChanged(error, code);
        }
    }

    private final GetPartialBalanceRequest request;

    public CardDetailRequest(String cardNumber, boolean withOperations, Callback callback) {
        super(callback);
        // The caller chooses only the card number and the operations flag; the other two flags are
        // always true.
        this.request = new GetPartialBalanceRequest(cardNumber, true, true, withOperations);
    }

    @Override
    public void run() {
        try {
            String body = serialize(request);
            HttpsURLConnection connection = TRMobileApplication.getInstance().isSsoEnabled()
                    ? new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(body, false).connection
                    : new NetworkConnection(this).attachCookies().post(body, false).connection;
            int status = connection.getResponseCode();
            // Without SSO, a 401 is not read here; it falls to the next test and ends in
            // onFailure.
            if (status == 401 && TRMobileApplication.getInstance().isSsoEnabled()) {
                String error = parse(StreamUtils.readString(connection.getErrorStream()), com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse.class).getError();
                handler.post(() -> listener.onHttpError(error, status));
                return;
            }
            if (status != 200) {
                handler.post(() -> listener.onFailure());
                return;
            }
            GetPartialBalanceResponse response = parse(StreamUtils.readString(connection.getInputStream()), GetPartialBalanceResponse.class);
            handler.post(() -> {
                String code = response.getErrorCode();
                // "201" is tested first, so it never reaches the success test; a success code with
                // no card detail goes on to the retry and message tests.
                if ("201".equals(code)) {
                    listener.onError(code);
                } else if (isSuccessCode(code) && response.getCardDetail() != null) {
                    listener.onLoaded(response.getCardDetail());
                } else if (ApiRequestTask.isRetryCode(code)) {
                    listener.onRetry();
                } else {
                    listener.onMessage(response.getErrorMessage());
                }
            });
        } catch (UnknownHostException e) {
            handler.post(() -> listener.onNoNetwork());
        } catch (Exception e) {
            handler.post(() -> listener.onFailure());
        }
    }
}
