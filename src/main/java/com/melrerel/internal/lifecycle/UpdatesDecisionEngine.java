package com.melrerel.internal.lifecycle;

/**
 * Decides when the SDK's components refresh their data from the server.
 */
public interface UpdatesDecisionEngine {
    boolean shouldUpdate(SdkLifecycleContext context);
}
