package o;

import java.io.IOException;

public class HttpRequestException extends IOException {
    /**
     * Uses the message unchanged, without a status code.
     */
    HttpRequestException(String msg) {
        super(msg);
    }

    public HttpRequestException(int errorCode) {
        this("Http request failed", errorCode);
    }

    public HttpRequestException(String message, int errorCode) {
        this(message, errorCode, null);
    }

    public HttpRequestException(String message, int errorCode, Throwable cause) {
        super(message + ", status code: " + errorCode, cause);
    }
}
