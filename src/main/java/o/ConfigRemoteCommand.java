/*
 * Handles the remote command "_config". It reads an optional trace_id from the request payload and
 * passes it to the trace handler as a TraceUpdateEvent, then answers the request.
 */
package o;

import android.text.TextUtils;

import com.tealium.remotecommands.RemoteCommand;

final class ConfigRemoteCommand extends RemoteCommand {
    private final TraceHandler apertura;

    ConfigRemoteCommand(TraceHandler apertura) {
        super("_config", "Java callback for mobile.html information.");
        this.apertura = apertura;
        // The check runs after the super call and the field assignment, but a null handler still
        // makes construction fail.
        if (apertura == null) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final void onInvoke(RemoteCommand.Response response) throws Exception {
        String optString = response.getRequestPayload().optString("trace_id", null);
        // A missing or empty trace_id skips the handler, but the response is still sent.
        if (!TextUtils.isEmpty(optString)) {
            this.apertura.handle(new TraceUpdateEvent(optString, true));
        }
        response.send();
    }
}
