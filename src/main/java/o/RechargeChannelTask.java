/*
 * Posts a recharge request that names the mobile card, the carnets held and the carnets asked for,
 * then turns the HTTPS reply into exactly one listener callback on the handler's thread. A 200
 * reply is parsed into a RechargeResponse, and its error code chooses between already-recharged,
 * carnets-required and an error carrying the server's message. A 401 goes to
 * RechargeChannelAuthErrorRunnable when SSO is on and to onUnauthorized when it is off. Any other
 * status and any exception give onGenericError, except a failed host lookup, which gives
 * onNoConnection.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.RechargeRequest;
import com.ixdebex.mobiletr.network.protocol.response.RechargeResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.model.session.card.Carnet;

import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class RechargeChannelTask extends ApiRequestTask<RechargeChannelTask.Listener> {
    /**
     * Built entirely in the constructor; final, so every run posts the same body.
     */
    private final RechargeRequest request;

    public interface Listener extends BaseNetworkTask.Listener {
        void onAlreadyRecharged();

        void onCarnetsRequired(RechargeRequest rechargeRequest, RechargeResponse rechargeResponse);

        void onError(String str);

        void onNoConnection();

        void onUnauthorized();
    }

    /**
     * The RechargeRequest's second argument is null here, whereas RechargeTask fills it with
     * codiceAddebito. The requested carnets are set as well as the held ones.
     */
    public RechargeChannelTask(String sessionToken, String mcn, String pin, int amount, List<Carnet> carnetsMobile, List<Carnet> carnetsRicaricheRichieste, Listener listener) {
        super(listener);
        this.request = new RechargeRequest(sessionToken, null, pin, amount);
        this.request.setMobileCardNumber(mcn);
        this.request.setCarnetsMobile(carnetsMobile);
        this.request.setCarnetsRicaricheRichieste(carnetsRicaricheRichieste);
    }

    public void run() {
        try {
            String body = serialize(this.request);
            // With SSO on, the connection carries the access token from SsoTokenStore; cookies are
            // attached in both cases.
            HttpsURLConnection response = TRMobileApplication.getInstance().isSsoEnabled() ? new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(body, false).connection : new NetworkConnection(this).attachCookies().post(body, false).connection;
            final int statusCode = response.getResponseCode();
            if (statusCode == 200) {
                // Parsing happens on the worker thread; only the dispatch on the error code runs
                // on the handler.
                final RechargeResponse rechargeResponse = parse(StreamUtils.readString(response.getInputStream()), RechargeResponse.class);
                final RechargeChannelTask rechargeChannelTask = RechargeChannelTask.this;
                rechargeChannelTask.handler.post(new Runnable() {
                    public final void run() {
                        String errorMessage = rechargeResponse.getErrorCode();
                        // "201" is tested before isSuccess, so that code always gives
                        // onAlreadyRecharged even if isSuccess would also accept it.
                        if (errorMessage != null && errorMessage.equals("201")) {
                            ((Listener) rechargeChannelTask.listener).onAlreadyRecharged();
                        } else if (ApiRequestTask.isSuccess(errorMessage)) {
                            ((Listener) rechargeChannelTask.listener).onCarnetsRequired(rechargeChannelTask.request, rechargeResponse);
                        } else {
                            // Any code that is neither "201" nor accepted by isSuccess passes the
                            // server's message to onError.
                            String errorMessage2 = rechargeResponse.getErrorMessage();
                            ((Listener) rechargeChannelTask.listener).onError(errorMessage2);
                        }
                    }
                });
            } else if (statusCode != 401) {
                // Statuses other than 200 and 401, for example 500, become onGenericError.
                RechargeChannelTask rechargeChannelTask2 = RechargeChannelTask.this;
                rechargeChannelTask2.handler.post(new Runnable() {
                    public final void run() {
                        ((Listener) rechargeChannelTask2.listener).onGenericError();
                    }
                });
            } else if (TRMobileApplication.getInstance().isSsoEnabled()) {
                // The 401 body is read from getErrorStream, since getInputStream throws for error
                // statuses. Its SSO error string and the status go to
                // RechargeChannelAuthErrorRunnable.
                final String tokenError = ((SSOErrorResponse) parse(StreamUtils.readString(response.getErrorStream()), SSOErrorResponse.class)).getError();
                handler.post(new RechargeChannelAuthErrorRunnable(this, tokenError, statusCode));
            } else {
                // Without SSO, a 401 is reported as onUnauthorized with no body read.
                final RechargeChannelTask rechargeChannelTask4 = RechargeChannelTask.this;
                rechargeChannelTask4.handler.post(new Runnable() {
                    public final void run() {
                        ((Listener) rechargeChannelTask4.listener).onUnauthorized();
                    }
                });
            }
        } catch (UnknownHostException e) {
            // UnknownHostException is caught before Exception, so a failed lookup is reported as
            // onNoConnection and not as a generic error.
            final RechargeChannelTask rechargeChannelTask5 = RechargeChannelTask.this;
            rechargeChannelTask5.handler.post(new Runnable() {
                public final void run() {
                    ((Listener) rechargeChannelTask5.listener).onNoConnection();
                }
            });
        } catch (Exception e2) {
            // Any other failure, including parse errors, ends in onGenericError; nothing
            // propagates out of run.
            RechargeChannelTask rechargeChannelTask6 = RechargeChannelTask.this;
            rechargeChannelTask6.handler.post(new Runnable() {
                public final void run() {
                    ((Listener) rechargeChannelTask6.listener).onGenericError();
                }
            });
        }
    }
}
