/*
 * Loads images for http and https requests through a Downloader. A response is marked DISK when
 * the downloader reports it cached and NETWORK otherwise. A decoded bitmap is returned directly.
 * Otherwise the response stream is wrapped in a Result. For a fresh network download with a known
 * size, the size is first posted to the dispatcher's handler. The handler also reports that it
 * allows two retries, that it can be replayed, and whether to retry given the current network
 * state.
 */
package o;

import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;

final class UrlRequestHandler extends RequestHandler {
    private final Downloader downloader;
    private final Dispatcher dispatcher;

    public UrlRequestHandler(Downloader downloader, Dispatcher dispatcher) {
        this.downloader = downloader;
        this.dispatcher = dispatcher;
    }

    @Override
    public final boolean canHandleRequest(Request request) {
        // The scheme match is case-sensitive, and a URI without a scheme gives null, which equals
        // treats as no match.
        String scheme = request.uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    @Override
    public final Result load(Request request) throws IOException {
        Downloader.Response response =
                this.downloader.load(request.uri, request.networkPolicy);

        ImageLoader.ResponseSource responseSource;
        // This tag decides both the zero-length check and the size message further down.
        if (response.cached) {
            responseSource = ImageLoader.ResponseSource.DISK;
        } else {
            responseSource = ImageLoader.ResponseSource.NETWORK;
        }

        Bitmap bitmap = response.bitmap;
        // A decoded bitmap is returned as is, without looking at the stream.
        if (bitmap != null) {
            return new Result(bitmap, responseSource);
        }

        InputStream inputStream = response.stream;
        // With neither a bitmap nor a stream the method returns null instead of throwing.
        if (inputStream == null) {
            return null;
        }

        // Zero length is rejected only for disk-cached responses, and the stream is closed first
        // so it is not left open; a network response declaring 0 falls through and is returned.
        if (responseSource == ImageLoader.ResponseSource.DISK && response.contentLength == 0L) {
            Utils.closeQuietly(inputStream);
            throw new ContentLengthException("Received response with 0 content-length header.");
        }

        // Only network responses with a positive length are reported, e.g. a 2048-byte download
        // posts a message with what 4 and obj 2048L; cached responses post nothing.
        if (responseSource == ImageLoader.ResponseSource.NETWORK && response.contentLength > 0L) {
            long contentLength = response.contentLength;
            // Posts the response size to the dispatcher's handler.
            Handler handler = dispatcher.handler;
            handler.sendMessage(handler.obtainMessage(4, Long.valueOf(contentLength)));
        }

        return new Result(inputStream, responseSource);
    }

    @Override
    int getRetryCount() {
        return 2;
    }

    @Override
    boolean shouldRetry(NetworkInfo info) {
        // Returns false only when network info exists and reports not connected; a null info still
        // allows a retry.
        return info == null || info.isConnected();
    }

    @Override
    boolean supportsReplay() {
        return true;
    }

    /**
     * Thrown by load for a cached response declaring zero content length; as an IOException it
     * passes through load's throws clause.
     */
    static final class ContentLengthException extends IOException {
        public ContentLengthException(String message) {
            super(message);
        }
    }
}
