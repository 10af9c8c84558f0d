package com.ixdebex.model.premiumpartners;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdebex.model.banner.Action;

import java.io.Serializable;

/** One premium partner: its name, a line about it, its colours and the action a tap runs. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContentsPremiumPartner implements Serializable {
    private String title;
    private String description;
    private String backgroundColorLight;
    private String backgroundColorDark;
    private Action action;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBackgroundColorLight() {
        return backgroundColorLight;
    }

    public String getBackgroundColorDark() {
        return backgroundColorDark;
    }

    public Action getAction() {
        return action;
    }
}
