/*
 * Base for network tasks that run as Runnables and turn request objects into JSON and JSON bytes
 * or strings back into response objects. They share one static Jackson mapper set to read and
 * write fields directly instead of through getters and setters. A subclass gets its callback at
 * construction and posts results to it through the Handler created with the task. The task must
 * therefore be built on a thread with a Looper, and posted callbacks run on that thread. Several
 * methods are aliases that delegate to the same serialize or parse.
 */
package o;

import android.os.Handler;

import com.ixdebex.mobiletr.network.protocol.request.Request;
import com.ixdebex.mobiletr.network.protocol.response.Response;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.IOException;

public abstract class BaseNetworkTask<L extends BaseNetworkTask.Callback> implements Runnable {
    private static final ObjectMapper objectMapper = new ObjectMapper();
    private static final ObjectWriter writer;
    public final L callback;
    /**
     * Bound to the Looper of the thread that constructs the task, so runnables posted here run on
     * that thread and not on the worker running run().
     */
    public final Handler handler = new Handler();

    public interface Callback {
        void onFailure();

        void onHttpError(String error, int code);
    }

    /**
     * The listener the adapter tasks report to: a failure the task cannot name is generic, and a
     * request that could not be made or answered failed.
     */
    public interface Listener extends Callback {
        void onGenericError();

        void onRequestFailed();
    }

    /** The callback and handler under the names the tasks also use. */
    public final L listener;
    public final Handler mainHandler = handler;

    public BaseNetworkTask(L callback) {
        this.callback = callback;
        this.listener = callback;
    }

    /** A missing code, "000" and "0" mean the adapter did the work. */
    public static boolean isSuccessCode(String code) {
        // The comparison is exact string equality: null, "000" and "0" pass, while "00", " 0" or
        // "201" fail.
        return code == null || code.equals("000") || code.equals("0");
    }

    public static boolean isSuccess(String code) {
        return isSuccessCode(code);
    }

    protected final String buildRequestBody(Request request) throws JsonProcessingException {
        return serialize(request);
    }

    protected final String encodeRequest(Request request) throws JsonProcessingException {
        return serialize(request);
    }

    protected final <T extends Response> T parse(String body, Class<T> cls) throws IOException {
        // The text is encoded as UTF-8 bytes and handed to the byte-array parse, so both forms go
        // through the same mapper.
        return parse(body.getBytes(java.nio.charset.StandardCharsets.UTF_8), cls);
    }

    protected final <T extends Response> T fromJson(String body, Class<T> cls) throws IOException {
        return parse(body, cls);
    }

    protected final <T extends Response> T parseResponse(String body, Class<T> cls) throws IOException {
        return parse(body, cls);
    }

    protected final String serialize(Request request) throws JsonProcessingException {
        try {
            return writer.writeValueAsString(request);
        } catch (JsonProcessingException e) {
            throw e;
        }
    }

    static {
        // Map fields only, ignoring getters and setters
        objectMapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        objectMapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        // The writer is taken after the visibility settings so it carries them, and the static
        // block runs before any task can serialize.
        writer = objectMapper.writer();
    }

    protected final <T extends Response> T parse(byte[] body, Class<T> cls) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("Network response ");
        sb.append(getClass().getSimpleName());
        sb.append(": ");
        sb.toString();
        // Malformed JSON or a type mismatch makes Jackson throw an IOException subclass, which
        // propagates to the calling task's run().
        return (T) objectMapper.readValue(body, cls);
    }
}
