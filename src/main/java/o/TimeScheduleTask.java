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

public class TimeScheduleTask extends createGeofencingRequest<TimeScheduleTask.Listener> {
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
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                httpsURLConnection = new providesNetworkManager(this, TokenStore.getToken(TRMobileApplication.getInstance().getApplicationContext())).INotificationSideChannel().notify(encodedRequest, false).notify;
            } else {
                httpsURLConnection = new providesNetworkManager(this).INotificationSideChannel().notify(encodedRequest, false).notify;
            }
            int responseCode = httpsURLConnection.getResponseCode();
            if (responseCode == 200) {
                final TimeScheduleResponse timeScheduleResponse = (TimeScheduleResponse) notify(getWebMessages.notify(httpsURLConnection.getInputStream()), TimeScheduleResponse.class);
                this.cancelAll.post(new Runnable() {
                    public final void run() {
                        String errorCode = timeScheduleResponse.getErrorCode();
                        if (errorCode == null || !errorCode.equals("201")) {
                            if (createGeofencingRequest.INotificationSideChannel(errorCode)) {
                                timeScheduleResponse.getCircuito();
                                timeScheduleResponse.getCodiceLocale();
                                ((Listener) TimeScheduleTask.this.notify).onSchedule(timeScheduleResponse.getOrario(), timeScheduleResponse.getChiusureProgrammate());
                                return;
                            }
                            timeScheduleResponse.getErrorMessage();
                            ((Listener) TimeScheduleTask.this.notify).onErrorMessage();
                            return;
                        }
                        ((Listener) TimeScheduleTask.this.notify).onErrorCode(errorCode);
                    }
                });
            } else if (responseCode == 401) {
                if (TRMobileApplication.getInstance().isSsoEnabled()) {
                    String error = ((SSOErrorResponse) notify(getWebMessages.notify(httpsURLConnection.getErrorStream()), SSOErrorResponse.class)).getError();
                    this.cancelAll.post(new getNow(this, error, responseCode));
                    return;
                }
                this.cancelAll.post(new Runnable() {
                    public final void run() {
                        ((Listener) TimeScheduleTask.this.notify).onUnauthorized();
                    }
                });
            } else {
                this.cancelAll.post(new Runnable() {
                    public final void run() {
                        ((Listener) TimeScheduleTask.this.notify).onFailure();
                    }
                });
            }
        } catch (UnknownHostException e) {
            this.cancelAll.post(new Runnable() {
                public final void run() {
                    ((Listener) TimeScheduleTask.this.notify).onUnknownHost();
                }
            });
        } catch (Exception e) {
            this.cancelAll.post(new Runnable() {
                public final void run() {
                    ((Listener) TimeScheduleTask.this.notify).onFailure();
                }
            });
        }
    }

    public interface Listener extends BaseNetworkTask.cancelAll {
        void onErrorCode(String errorCode);

        void onErrorMessage();

        void onSchedule(List<Orario> orari, List<ChiusureProgrammate> chiusureProgrammate);

        void onUnauthorized();

        void onUnknownHost();
    }
}
