package com.melrerel.internal.push.buttons;

/**
 * The foreground action of a push button: what opens (deep link, url, inbox, app) and whether the
 * push is removed.
 */
public class FgAction {
    public String apxAid;
    public String apxDestroyPush;
    public String apxDpl;
    public String apxInbox;
    public String apxUrl;
    public String apxUrlInternal;
    public String apxVc;
}
