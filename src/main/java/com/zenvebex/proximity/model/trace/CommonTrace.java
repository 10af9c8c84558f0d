package com.zenvebex.proximity.model.trace;

/**
 * getTs and getLimitedTracking are primitives, so every trace carries them.
 */
public interface CommonTrace {

    String getExtId();

    String getGaid();

    boolean getLimitedTracking();

    String getOs();

    String getSessionId();

    long getTs();

    String getType();

    String getUdid();
}
