/*
 * Holds an OAuth 2 style token request: client id, PKCE code verifier, authorization code,
 * redirect URI, grant type and refresh token, each under its underscore JSON key.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetTokenSSORequest extends Request {

    @JsonProperty("client_id")
    private final String clientId;
    @JsonProperty("code_verifier")
    private final String codeVerifier;
    @JsonProperty("code")
    private final String code;
    @JsonProperty("redirect_uri")
    private final String redirectUri;
    @JsonProperty("grant_type")
    private final String grantType;
    @JsonProperty("refresh_token")
    private final String refreshToken;

    /**
     * No combination of arguments is checked here, so the caller decides which of code and
     * refreshToken to fill for the chosen grantType.
     */
    public GetTokenSSORequest(String clientId, String codeVerifier, String code, String redirectUri, String grantType, String refreshToken) {
        this.clientId = clientId;
        this.codeVerifier = codeVerifier;
        this.code = code;
        this.redirectUri = redirectUri;
        this.grantType = grantType;
        this.refreshToken = refreshToken;
    }

    /**
     * Read-only getters for the six values; the fields are final and have no setters, so an
     * instance cannot change after construction.
     */
    public String getClientId() {
        return clientId;
    }

    public String getCodeVerifier() {
        return codeVerifier;
    }

    public String getCode() {
        return code;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getGrantType() {
        return grantType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
