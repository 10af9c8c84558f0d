/*
 * Downloads the configured endpoint's bytes with a GET and saves them to filePath, then hands the
 * File to the listener. Validation runs first and requires a session access token and a non-empty
 * endpoint. Network failures go to the inherited handleNetworkError, and mapNetworkError converts
 * error kinds to SDK error codes and logs them.
 */
package app;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

final class ResourceDownloadRequest extends BaseRequest<File> {
    final String filePath;
    private final boolean useAccessToken;

    ResourceDownloadRequest(NetworkClient client, ResourceConfig config, String filePath, ResultListener<File> listener, boolean useAccessToken) {
        super(client, config, listener);
        this.filePath = filePath;
        this.useAccessToken = useAccessToken;
        setUseAccessToken(useAccessToken);
    }

    @Override
    protected final SdkError mapNetworkError(NetworkError networkError) {
        String message;
        // Only NO_CONNECTION and TIMEOUT get specific codes; every other kind becomes a generic
        // resource error.
        BasicSdkError error = NetworkError.Kind.NO_CONNECTION.equals(networkError.kind) ? new BasicSdkError(SdkError.Code.AUTH_NETWORK_ERROR) : NetworkError.Kind.TIMEOUT.equals(networkError.kind) ? new BasicSdkError(SdkError.Code.GET_RESOURCE_TIMEOUT) : new BasicSdkError(SdkError.Code.GET_RESOURCE_ERROR);
        message = error.getDescription();
        // Creates the logger singleton lazily before use, as each logging site here does.
        if (Logger.instance == null) {
            Logger.instance = new Logger();
        }
        Logger.instance.log(LogLevel.ERROR, message);
        return error;
    }

    @Override
    protected final void execute() {
        SdkError error = validate();
        // A failed validation reports its error and returns before any network call is made.
        if (error != null) {
            ResultListener<File> listener = this.listener;
            if (listener != null) {
                listener.onError(error);
            }
            return;
        }
        // Headers are sent only when the access token is requested; otherwise null is passed.
        HashMap headers = this.useAccessToken ? HeaderFactory.create(AuthHeaders.Kind.ACCESS_TOKEN) : null;
        NetworkClient client = this.client;
        String url = SdkUtils.urls.buildUrl(config.endpoint, true);
        final ResourceDownloadRequest request = this;
        NetworkClient.Callback callback = new NetworkClient.Callback() {
            @Override
            public final void onSuccess(NetworkResponse response) {
                if (Logger.instance == null) {
                    Logger.instance = new Logger();
                }
                Logger.instance.log(LogLevel.INFO, "getResource - success");
                // The response body is written to filePath, and the resulting File is what the
                // listener receives.
                File file = FileUtils.save(request.filePath, response.body);
                ResultListener resultListener = request.listener;
                if (resultListener != null) {
                    resultListener.onSuccess(file);
                }
            }

            @Override
            public final void onFailure(NetworkError networkError) {
                request.handleNetworkError(networkError);
            }
        };
        client.send(NetworkClient.ResponseType.BYTES, HttpTypes.Verb.GET, url, headers, null, null, callback);
    }

    @Override
    protected final SdkError validate() {
        // The session singleton is created on demand so the token check always has an instance.
        if (Session.instance == null) {
            Session.instance = new Session();
        }
        // The token check comes before the endpoint check, so a request missing both reports
        // ACCESS_TOKEN_EMPTY.
        if (Session.instance.accessToken == null) {
            SdkError.Code code = SdkError.Code.ACCESS_TOKEN_EMPTY;
            String message = code.toString();
            if (Logger.instance == null) {
                Logger.instance = new Logger();
            }
            Logger.instance.log(LogLevel.ERROR, message);
            return new BasicSdkError(code);
        } else if (!TextUtils.isEmpty(config.endpoint)) {
            return null;
        } else {
            SdkError.Code code = SdkError.Code.RESOURCE_EMPTY_ENDPOINT;
            String message = code.toString();
            if (Logger.instance == null) {
                Logger.instance = new Logger();
            }
            Logger.instance.log(LogLevel.ERROR, message);
            return new BasicSdkError(code);
        }
    }
}
