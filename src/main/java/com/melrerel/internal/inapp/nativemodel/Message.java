package com.melrerel.internal.inapp.nativemodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A native in-app message: its template, texts, colours, image and buttons.
 */
public class Message implements Serializable {
    public Integer type;
    public Integer templateId;
    public String eventId;
    public String contentTemplateId;
    public String templateBackgroundColor;
    public String title;
    public String titleColor;
    public String content;
    public String contentColor;
    public String imageURL;
    public List<InAppButton> buttons;
    public Location location;
    public Behaviour behaviour;

    public Integer getType() { return type; }

    public Integer getTemplateId() { return templateId; }

    public String getEventId() { return eventId; }

    public void setEventId(String eventId) { this.eventId = eventId; }

    public String getContentTemplateId() { return contentTemplateId; }

    public String getTemplateBackgroundColor() { return templateBackgroundColor; }

    public String getTitle() { return title; }

    public String getTitleColor() { return titleColor; }

    public String getContent() { return content; }

    public String getContentColor() { return contentColor; }

    public String getImageURL() { return imageURL; }

    public List<InAppButton> getButtons() { return buttons != null ? buttons : new ArrayList<>(); }

    public Location getLocation() { return location; }

    public Behaviour getBehaviour() { return behaviour; }
}
