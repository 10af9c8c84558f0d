package com.melrerel.internal.inapp.api.command;

import java.util.HashMap;

/**
 * Asks for the in-app (or inbox) messages of a trigger, e.g. "Open App".
 */
public class InApp extends DmcCommand {
    private final String trigger;
    private String actionType;

    public InApp(String trigger) {
        this.trigger = trigger;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
        if (actionType != null) getDmcMapAttributes().put("action_type", actionType);
    }

    @Override
    protected void fill(HashMap<String, String> map) {
        map.put("trigger", trigger);
    }
}
