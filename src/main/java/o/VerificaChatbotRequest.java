/*
 * Posts the serialized ChatBotRequest built from the product and user name, attaching the SSO
 * access token when SSO is enabled, and reads a ChatBotResponse from a 200 reply. The result
 * starts as false and turns true only when the error code counts as success and isAvailable is
 * Boolean.TRUE. A null flag, a non-200 status or any exception therefore all report false. One
 * onChatbotChecked call is posted per run, after the try block.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.ChatBotRequest;
import com.ixdebex.mobiletr.network.protocol.response.ChatBotResponse;
import com.ixdebex.model.session.products.Product;

import javax.net.ssl.HttpsURLConnection;

/**
 * Asks the adapter whether the chatbot is offered to this user on the product's circuit
 * (verificaChatbot, ChatBotRequest) and reports the answer, posted through handler; any failure
 * counts as not offered.
 */
public class VerificaChatbotRequest extends NetworkTask<VerificaChatbotRequest.Callback> {
    private final ChatBotRequest request;

    public VerificaChatbotRequest(Product product, String userName, Callback callback) {
        super(callback);
        this.request = new ChatBotRequest(product, userName);
    }

    @Override
    public void run() {
        boolean available = false;
        try {
            NetworkConnection connection;
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                connection = new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext()));
            } else {
                connection = new NetworkConnection(this);
            }
            HttpsURLConnection https = connection.attachCookies().post(serialize(this.request), false).connection;
            if (https.getResponseCode() == 200) {
                ChatBotResponse response = parseResponse(StreamUtils.read(https.getInputStream()), ChatBotResponse.class);
                // Boolean.TRUE.equals keeps a null flag from unboxing into an exception.
                available = NetworkTask.isSuccessCode(response.getErrorCode()) && Boolean.TRUE.equals(response.isAvailable());
            }
        } catch (Exception e) {
            // not offered
        }
        // Copied into a final local because the lambda below can only capture effectively final
        // variables.
        final boolean offered = available;
        this.handler.post(() -> callback.onChatbotChecked(offered));
    }

    public interface Callback extends BaseNetworkTask.Callback {
        void onChatbotChecked(boolean available);
    }
}
