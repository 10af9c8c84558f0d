/*
 * Fetches the time schedule for one circuito and codiceLocale over HTTPS and reports the outcome
 * to a Listener. run performs the request on the calling thread and decides the outcome from the
 * HTTP status and the response's error code. Each listener call is posted through handler, so
 * callbacks run on the handler's thread rather than in run.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.GetTimeScheduleRequest;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.mobiletr.network.protocol.response.TimeScheduleResponse;
import com.ixdebex.model.restaurant.ChiusureProgrammate;
import com.ixdebex.model.restaurant.Orario;

import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class TimeScheduleTask extends BaseNetworkTask<TimeScheduleTask.Listener> {
    /**
     * Built once in the constructor and encoded again on every run.
     */
    private final GetTimeScheduleRequest request;

    public TimeScheduleTask(String circuito, String codiceLocale, Listener listener) {
        super(listener);
        this.request = new GetTimeScheduleRequest(circuito, codiceLocale);
    }

    @Override
    public void run() {
        HttpsURLConnection httpsURLConnection;
        try {
            String encodedRequest = encodeRequest(this.request);
            // Both variants attach cookies and post the encoded body; with SSO, the session id
            // from SessionPrefs is also passed to NetworkConnection.
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                httpsURLConnection = new NetworkConnection(this, SessionPrefs.getSessionId(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(encodedRequest, false).connection;
            } else {
                httpsURLConnection = new NetworkConnection(this).attachCookies().post(encodedRequest, false).connection;
            }
            int responseCode = httpsURLConnection.getResponseCode();
            if (responseCode == 200) {
                // The body is read and parsed on this thread; only the listener dispatch is
                // posted.
                final TimeScheduleResponse timeScheduleResponse = parseResponse(StreamUtils.read(httpsURLConnection.getInputStream()), TimeScheduleResponse.class);
                this.handler.post(new Runnable() {
                    public final void run() {
                        // Error code "201" goes to onErrorCode("201"); any other code, including
                        // null, goes to isSuccess, which picks onSchedule with the getOrario and
                        // getChiusureProgrammate lists or onErrorMessage.
                        String errorCode = timeScheduleResponse.getErrorCode();
                        if (errorCode == null || !errorCode.equals("201")) {
                            if (isSuccess(errorCode)) {
                                timeScheduleResponse.getCircuito();
                                timeScheduleResponse.getCodiceLocale();
                                ((Listener) TimeScheduleTask.this.listener).onSchedule(timeScheduleResponse.getOrario(), timeScheduleResponse.getChiusureProgrammate());
                                return;
                            }
                            timeScheduleResponse.getErrorMessage();
                            ((Listener) TimeScheduleTask.this.listener).onErrorMessage();
                            return;
                        }
                        ((Listener) TimeScheduleTask.this.listener).onErrorCode(errorCode);
                    }
                });
            } else if (responseCode == 401) {
                // On 401 with SSO, the error string from the error stream is reported with the
                // status through onHttpError; without SSO, onUnauthorized is called with no
                // details.
                if (TRMobileApplication.getInstance().isSsoEnabled()) {
                    String error = parseResponse(StreamUtils.read(httpsURLConnection.getErrorStream()), SSOErrorResponse.class).getError();
                    this.handler.post(() -> listener.onHttpError(error, responseCode));
                    return;
                }
                this.handler.post(new Runnable() {
                    public final void run() {
                        ((Listener) TimeScheduleTask.this.listener).onUnauthorized();
                    }
                });
            } else {
                // Any other status, including 2xx codes other than 200, maps to onFailure.
                this.handler.post(new Runnable() {
                    public final void run() {
                        ((Listener) TimeScheduleTask.this.listener).onFailure();
                    }
                });
            }
        } catch (UnknownHostException e) {
            // Listed before the general catch so an unresolved host is reported as onUnknownHost
            // rather than onFailure.
            this.handler.post(new Runnable() {
                public final void run() {
                    ((Listener) TimeScheduleTask.this.listener).onUnknownHost();
                }
            });
        } catch (Exception e) {
            // Any other exception during connecting, reading or parsing becomes onFailure;
            // exceptions thrown later inside posted runnables are outside this try.
            this.handler.post(new Runnable() {
                public final void run() {
                    ((Listener) TimeScheduleTask.this.listener).onFailure();
                }
            });
        }
    }

    /**
     * onFailure and onHttpError, which run also calls, come from BaseNetworkTask.Callback; the
     * methods here cover the remaining outcomes.
     */
    public interface Listener extends BaseNetworkTask.Callback {
        void onErrorCode(String errorCode);

        void onErrorMessage();

        void onSchedule(List<Orario> orari, List<ChiusureProgrammate> chiusureProgrammate);

        void onUnauthorized();

        void onUnknownHost();
    }
}
