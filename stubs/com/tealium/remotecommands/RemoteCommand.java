/*
 * Stand-in for the Tealium library's remote command (com.tealium.remotecommands.RemoteCommand): a named
 * command that the collect answer can run with a payload (see com.tealium.library.Tealium).
 */
package com.tealium.remotecommands;

import android.util.Log;

import org.json.JSONObject;

public abstract class RemoteCommand {

    private final String commandName;

    public RemoteCommand(String commandName, String description) {
        if (commandName == null || commandName.isEmpty()) {
            throw new IllegalArgumentException("a remote command needs a name");
        }
        this.commandName = commandName;
    }

    public final String getCommandName() {
        return commandName;
    }

    protected abstract void onInvoke(Response response) throws Exception;

    /** Runs the command; a failure is answered with status 500 and its message. */
    public final void invoke(Response response) {
        try {
            onInvoke(response);
        } catch (Exception e) {
            Log.e("Tealium", "remote command " + commandName + " failed: " + e);
            response.setStatus(500);
            response.setBody(String.valueOf(e.getMessage()));
            response.send();
        }
    }

    /** One run of a command: the payload it was asked with and the answer it gives. */
    public static class Response {
        private final String commandId;
        private final JSONObject requestPayload;
        private int status = 200;
        private String body;
        private boolean sent;

        public Response(String commandId, JSONObject requestPayload) {
            this.commandId = commandId;
            this.requestPayload = requestPayload;
        }

        public final JSONObject getRequestPayload() {
            return requestPayload;
        }

        public final void setStatus(int status) {
            this.status = status;
        }

        public final void setBody(String body) {
            this.body = body;
        }

        /** Hands the answer back once; later calls are ignored. */
        public void send() {
            if (!sent) {
                sent = true;
                Log.d("Tealium", "remote command " + commandId + " answered " + status + (body == null ? "" : ": " + body));
            }
        }
    }
}
