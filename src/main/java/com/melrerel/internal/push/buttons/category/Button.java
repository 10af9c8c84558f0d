package com.melrerel.internal.push.buttons.category;

import java.util.Map;

/**
 * A button of a push category (raw pushcategories, or the app config's categories).
 */
public class Button {
    public Boolean bgActionMandatory;
    public Integer id;
    public Integer index;
    public Boolean isAuthNeeded;
    public Boolean isDestructive;
    public Boolean isForeground;
    public Map<String, String> localizedTitle;
    public String title;

    public String getTitle() {
        return title;
    }

    /**
     * The title in the push's language when the button has one, else the default title.
     */
    public String getTitle(String language) {
        if (language != null && localizedTitle != null && localizedTitle.get(language) != null) {
            return localizedTitle.get(language);
        }
        return title;
    }
}
