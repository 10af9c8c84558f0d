package o;

import com.ixdebex.mobiletr.network.protocol.request.Request;
import com.ixdebex.mobiletr.network.protocol.response.Response;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * BaseNetworkTask as its adapter tasks (login, OTP check, orders, wallet operations, product
 * change) name its members: listener and mainHandler are its callback and handler, and the body
 * is written and read with its field-only Jackson mapper.
 */
public abstract class NetworkTask<L extends BaseNetworkTask.Callback> extends BaseNetworkTask<L> {
    public final L listener;
    public final android.os.Handler mainHandler = handler;

    public NetworkTask(L listener) {
        super(listener);
        this.listener = listener;
    }

    /** A missing code, "000" and "0" mean the adapter did the work. */
    public static boolean isSuccessCode(String code) {
        return code == null || code.equals("000") || code.equals("0");
    }

    protected final String buildRequestBody(Request request) throws IOException {
        return serialize(request);
    }

    protected final String encodeRequest(Request request) throws IOException {
        return serialize(request);
    }

    protected final <T extends Response> T fromJson(String body, Class<T> cls) throws IOException {
        return parse(body.getBytes(StandardCharsets.UTF_8), cls);
    }

    protected final <T extends Response> T parseResponse(String body, Class<T> cls) throws IOException {
        return fromJson(body, cls);
    }
}
