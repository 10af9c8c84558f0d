package com.ixdebex.mobiletr.sgear.response;

/**
 * A message to the watch: the action it answers and that action's response.
 */
public class GenericResponse {
    private String action;
    private ResponseRootSGear response;

    public void setAction(String action) {
        this.action = action;
    }

    public ResponseRootSGear getResponse() {
        return response;
    }

    public void setResponse(ResponseRootSGear response) {
        this.response = response;
    }
}
