/*
 * Holds one push category and its buttons as parsed data; getButtons never returns null and gives
 * a fresh empty list when there are none.
 */
package com.melrerel.internal.push.buttons.category;

import java.util.ArrayList;
import java.util.List;

/**
 * A push category and its buttons.
 */
public class Category {
    public List<Button> buttons;
    public Integer categoryId;
    public String description;
    public Boolean isContextMinimal;
    public Boolean isCustomCategory;
    public String name;
    public String title;
    public String type;

    public List<Button> getButtons() {
        return buttons != null ? buttons : new ArrayList<>();
    }

    public String getName() {
        return name;
    }
}
