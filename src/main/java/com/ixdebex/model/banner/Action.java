package com.ixdebex.model.banner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * What a tap on a banner or premium partner opens: its type (Banners.WEBVIEW, INTERNAL_WEBVIEW,
 * EXTERNAL_LINK), the address, and whether the web-view token goes with it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Action implements Serializable {
    private String type;
    private String content;
    private boolean tokenRequired;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public boolean isTokenRequired() {
        return tokenRequired;
    }
}
