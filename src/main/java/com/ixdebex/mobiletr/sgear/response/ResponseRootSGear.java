package com.ixdebex.mobiletr.sgear.response;

/**
 * What every answer to the watch carries: a status code (0 done, 1 failed; for "status", 1 logged
 * in) and a message.
 */
public class ResponseRootSGear {
    private int statusCode;
    private String message;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
