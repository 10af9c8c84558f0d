/*
 * Carries out silent push commands: the opt-in type parses silentData as a boolean and applies it
 * as the push-enabled flag, and the alias type sets the alias. A null type, null data or any other
 * type does nothing.
 */
package com.melrerel.internal.push;

import com.melrerel.Melrerel;
import com.melrerel.push.PushData;

public class SilentPush {

    public static void silentMessage(PushData data) {
        if (data.silentType == null) {
            return;
        }
        if (data.silentType.equals(SilentType.SYS_OPТ_IN.getValue())) {
            if (data.silentData != null) {
                // parseBoolean gives true only for "true" in any letter case, so any other text
                // turns push off.
                boolean enable = Boolean.parseBoolean(data.silentData);
                Melrerel.instance().setPushEnabled(enable);
            }
        } else if (data.silentType.equals(SilentType.SYS_SET_ALIAS.getValue())) {
            if (data.silentData != null) {
                Melrerel.instance().setAlias(data.silentData);
            }
        }
    }
}
