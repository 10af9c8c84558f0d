package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.DisablePaymentRequest;
import com.ixdebex.mobiletr.network.protocol.response.AdapterResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

public class SmartCardTask extends BaseRequestTask<SmartCardTask.Callback> {
    private DisablePaymentRequest request;

    protected SmartCardTask() {
        super(null);
    }

    public interface Callback extends CallbackHolder.Listener, MediaControllerCompat$Callback {
        <ValueT> void putOption(MediaControllerCompat$Callback.Default<ValueT> option, MediaControllerCompat$Callback.cancel priority, ValueT value);

        <ValueT> void putOption(MediaControllerCompat$Callback.Default<ValueT> option, ValueT value);
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            String body = toJson(this.request);
            HttpsURLConnection httpsURLConnection;
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                String token = TokenStore.getToken(TRMobileApplication.getInstance().getApplicationContext());
                httpsURLConnection = new NetworkManager(this, token).open().send(body, false).connection;
            } else {
                httpsURLConnection = new NetworkManager(this).open().send(body, false).connection;
            }
            int responseCode = httpsURLConnection.getResponseCode();
            if (responseCode == 200) {
                final AdapterResponse adapterResponse = fromJson(StreamReader.read(httpsURLConnection.getInputStream()), AdapterResponse.class);
                this.handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        String errorCode = adapterResponse.getErrorCode();
                        if (errorCode == null || !errorCode.equals("201")) {
                            if (BaseRequestTask.isHandledError(errorCode)) {
                                DisablePaymentRequest pending = SmartCardTask.this.request;
                                return;
                            }
                            adapterResponse.getErrorMessage();
                        }
                    }
                });
                return;
            }
            if (responseCode == 401) {
                if (TRMobileApplication.getInstance().isSsoEnabled()) {
                    String error = fromJson(StreamReader.read(httpsURLConnection.getErrorStream()), SSOErrorResponse.class).getError();
                    this.handler.post(new SsoErrorNotifier(this, error, responseCode));
                    return;
                }
                this.handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                    }
                });
                return;
            }
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    ((Callback) SmartCardTask.this.callback).onRequestError();
                }
            });
        } catch (UnknownHostException e) {
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                }
            });
        } catch (Exception e) {
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    ((Callback) SmartCardTask.this.callback).onRequestError();
                }
            });
        }
    }
}
