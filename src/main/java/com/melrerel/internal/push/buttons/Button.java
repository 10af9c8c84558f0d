package com.melrerel.internal.push.buttons;

import java.util.ArrayList;
import java.util.List;

/**
 * A button of a push, as the push's "buttons" JSON gives it.
 */
public class Button {
    public Integer id;
    public String title;
    public FgAction fgAction;
    public List<BgAction> bgActions = new ArrayList<>();

    public List<BgAction> getBgActions() {
        return bgActions != null ? bgActions : new ArrayList<>();
    }
}
