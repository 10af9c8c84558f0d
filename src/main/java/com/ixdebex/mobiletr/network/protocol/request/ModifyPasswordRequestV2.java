/*
 * Carries a password change: the current password, the new one, its repetition and the username,
 * under English JSON keys while the fields keep Italian names.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ModifyPasswordRequestV2 extends Request {

    @JsonProperty("currentPassword")
    private final String vecchiaPassword;
    @JsonProperty("newPassword")
    private final String password;
    @JsonProperty("repeatNewPassword")
    private final String ripetiPassword;
    @JsonProperty("username")
    private final String username;

    /**
     * Argument order is old, new, repeated, username; nothing here checks that the new and
     * repeated values match.
     */
    public ModifyPasswordRequestV2(String vecchiaPassword, String password, String ripetiPassword, String username) {
        this.vecchiaPassword = vecchiaPassword;
        this.password = password;
        this.ripetiPassword = ripetiPassword;
        this.username = username;
    }

}
