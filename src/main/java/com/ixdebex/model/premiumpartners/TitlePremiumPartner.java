package com.ixdebex.model.premiumpartners;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** The heading of the premium partners list. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TitlePremiumPartner implements Serializable {
    private String text;

    public String getText() {
        return text;
    }
}
