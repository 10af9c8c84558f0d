/*
 * Sends a mobile recharge request as a background network task and reports the outcome through
 * Callback methods posted to the task's handler. run serializes the request and posts it with
 * cookies, adding the stored SSO access token when the user is logged in, then acts on the HTTP
 * status. A 200 response is parsed as EnablePaymentResponse and handled by its error code. A 401
 * goes either to SSO error handling or to onSessionExpired. Other statuses and exceptions end in
 * onFailure, except an unknown host, which calls onNoNetwork.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.RechargeRequestRoot;
import com.ixdebex.mobiletr.network.protocol.response.EnablePaymentResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.model.session.balance.Para;
import com.ixdebex.model.session.balance.TransactionForRealign;
import com.ixdebex.model.session.card.Cardlet;
import com.ixdebex.model.session.card.Carnet;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class RiallineaMobileRequest extends NetworkTask<RiallineaMobileRequest.Callback>
{
    private final RechargeRequestRoot request;
    
    /**
     * Sets the card number, carnet list, transaction block and parameter block on the request
     * body, which is serialized only when run executes.
     */
    public RiallineaMobileRequest(final String mobileOrDefaultCardNumber, final String s, final int n, final List<Carnet> carnetsMobile, final List<TransactionForRealign> bloccoTrans, final Para bloccoPara, final Callback callback) {
        super(callback);
        (this.request = new RechargeRequestRoot(null, s, n)).setCarnetsMobile(carnetsMobile);
        this.request.setMobileOrDefaultCardNumber(mobileOrDefaultCardNumber);
        this.request.setBloccoTrans(bloccoTrans);
        this.request.setBloccoPara(bloccoPara);
    }
    
    @Override
    public void run() {
        final RiallineaMobileRequest task = this;
        try {
            final String buildBody = this.serialize(this.request);
            NetworkConnection httpConnector;
            // Without a login the connection is created with no access token.
            if (TRMobileApplication.getInstance().isLoggedIn()) {
                httpConnector = new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext()));
            }
            else {
                httpConnector = new NetworkConnection(this);
            }
            final HttpsURLConnection connection = httpConnector.attachCookies().post(buildBody, false).connection;
            final int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                // Reading and parsing happen on the worker thread, and a failure here is caught
                // below as onFailure. Only the callback dispatch is posted to the handler.
                final EnablePaymentResponse response = this.parseResponse(StreamUtils.readString(connection.getInputStream()), EnablePaymentResponse.class);
                super.handler.post((Runnable)new Runnable() {
                    @Override
                    public final void run() {
                        final String errorCode = response.getErrorCode();
                        // Code 201 is tested before the success check, so it always reaches
                        // onAlreadyDone and never onCardletsReceived.
                        if (errorCode != null && errorCode.equals("201")) {
                            ((Callback)task.callback).onAlreadyDone();
                            return;
                        }
                        // Success codes deliver the cardlet and its carnet section. Every
                        // other code ends in onErrorMessage, which receives no message text.
                        if (NetworkTask.isSuccess(errorCode)) {
                            ((Callback)task.callback).onCardletsReceived(response.getCardlet(), response.getSezioneCarnet());
                        }
                        else {
                            response.getErrorMessage();
                            ((Callback)task.callback).onErrorMessage();
                        }
                    }
                });
            }
            else if (responseCode == 401) {
                // For a logged-in user, the SSO error is read from the error stream and passed
                // with the status to EventTriggerRunnable. Without a login, a 401 is reported as
                // an expired session.
                if (TRMobileApplication.getInstance().isLoggedIn()) {
                    final String error = ((SSOErrorResponse)this.parseResponse(StreamUtils.readString(connection.getErrorStream()), SSOErrorResponse.class)).getError();
                    super.handler.post((Runnable)new EventTriggerRunnable(this, error, responseCode));
                }
                else {
                    super.handler.post((Runnable)new Runnable() {
                        @Override
                        public final void run() {
                            ((Callback)task.callback).onSessionExpired();
                        }
                    });
                }
            }
            else {
                super.handler.post((Runnable)new Runnable() {
                    @Override
                    public final void run() {
                        ((Callback)task.callback).onFailure();
                    }
                });
            }
        }
        catch (UnknownHostException ex) {
            // Placed before the generic catch, as Java requires for a subclass. A failed host
            // lookup is reported as no network.
            super.handler.post((Runnable)new Runnable() {
                @Override
                public final void run() {
                    ((Callback)task.callback).onNoNetwork();
                }
            });
        }
        catch (Exception ex2) {
            // Any other failure, including I/O errors and parse errors from the 200 branch,
            // becomes onFailure.
            super.handler.post((Runnable)new Runnable() {
                @Override
                public final void run() {
                    ((Callback)task.callback).onFailure();
                }
            });
        }
    }
    
    /**
     * Each method here is invoked from a runnable posted to the task's handler, not directly from
     * the worker thread.
     */
    public interface Callback extends BaseNetworkTask.Callback
    {
        void onSessionExpired();
        
        void onCardletsReceived(final Cardlet p0, final ArrayList<Carnet> p1);
        
        void onAlreadyDone();
        
        void onNoNetwork();
        
        void onErrorMessage();
    }
}
