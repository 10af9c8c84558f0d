package com.melrerel.internal.inapp.api.command;

import android.content.Context;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.util.SharedPreferenceUtil;

import java.util.HashMap;

/**
 * A request to the in-app server (cepURL): a map of attributes naming the app, the tenant and
 * the platform; the services add the user, the device and the alias.
 */
public abstract class DmcCommand extends Command<Object> {
    public Context context;
    private HashMap<String, String> dmcMapAttributes;

    public HashMap<String, String> getDmcMapAttributes() {
        if (dmcMapAttributes == null) {
            dmcMapAttributes = new HashMap<>();
            SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance();
            if (prefs != null) {
                dmcMapAttributes.put("app_id", prefs.getAppId(""));
                dmcMapAttributes.put("tenant_id", prefs.getTenantId(""));
            }
            dmcMapAttributes.put("platform", "android");
            fill(dmcMapAttributes);
        }
        return dmcMapAttributes;
    }

    protected abstract void fill(HashMap<String, String> map);

    @Override
    public Object apply(Object input) {
        return input;
    }

    @Override
    public String getCommandType() {
        return getClass().getSimpleName();
    }
}
