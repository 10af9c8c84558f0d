/*
 * Carries the username and password of the account to migrate, under usernameDaMigrare and
 * passwordUserDaMigrare; both fields are final and no check runs on them.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MigrateProductRequest extends Request {

    @JsonProperty("usernameDaMigrare")
    private final String usernameDaMigrare;
    @JsonProperty("passwordUserDaMigrare")
    private final String passwordUserDaMigrare;

    public MigrateProductRequest(String usernameDaMigrare, String passwordUserDaMigrare) {

        this.usernameDaMigrare = usernameDaMigrare;
        this.passwordUserDaMigrare = passwordUserDaMigrare;
    }

}
