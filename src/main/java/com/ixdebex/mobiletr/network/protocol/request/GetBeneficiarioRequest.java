package com.ixdebex.mobiletr.network.protocol.request;

/**
 * The user API's beneficiary request (GET v2/users/<username>): the user in the path and the SSO
 * access token sent as Bearer; it has no body.
 */
public class GetBeneficiarioRequest extends Request {

    private final String username;
    private final String accessToken;

    public GetBeneficiarioRequest(String username, String accessToken) {
        this.username = username;
        this.accessToken = accessToken;
    }

    public String getUsername() {
        return username;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
