/*
 * Holds one banner as the payload gives it, read through getters only.
 */
package com.ixdebex.model.banner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Locale;

/**
 * One home banner of the banners payload: its texts, icon, colours for light and dark mode and
 * the action a tap runs. Bound by field names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Contents implements Serializable {
    private String title;
    private String body;
    private String icon;
    private String iconPosition;
    /**
     * Colours stay as the payload's strings, and light and dark values come in pairs so the caller
     * can pick one per mode.
     */
    private String backgroundColorLight;
    private String backgroundColorDark;
    private String textColorLight;
    private String textColorDark;
    /**
     * Stays null when the payload gives no action, so callers must check it before reading its
     * type or content.
     */
    private Action action;

    public String getTitle() {
        return title;
    }

    /**
     * Locale.ROOT keeps the result the same whatever the device language, so letters such as the
     * Turkish dotted i do not change. A missing title gives null instead of throwing.
     */
    public String getTitleToLowerCase() {
        return title == null ? null : title.toLowerCase(Locale.ROOT);
    }

    public String getBody() {
        return body;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconPosition() {
        return iconPosition;
    }

    public String getBackgroundColorLight() {
        return backgroundColorLight;
    }

    public String getBackgroundColorDark() {
        return backgroundColorDark;
    }

    public String getTextColorLight() {
        return textColorLight;
    }

    public String getTextColorDark() {
        return textColorDark;
    }

    public Action getAction() {
        return action;
    }
}
