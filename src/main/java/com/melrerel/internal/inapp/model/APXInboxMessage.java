/*
 * Holds an inbox message for the app in plain getters and setters, and implements Serializable so
 * it can be passed as an Intent or Bundle extra. The inbox web view client reads its template id
 * and event id for statistics.
 */
package com.melrerel.internal.inapp.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * An inbox message as the app shows it.
 */
public class APXInboxMessage implements Serializable {
    /**
     * Names for the read states; status itself is kept as a String.
     */
    public enum MESSAGE_STATUS { READ, UNREAD }

    /**
     * An int, so a message without a template id reads as 0.
     */
    private int templateId;
    private String eventId;
    private String status;
    private String subject;
    private String summary;
    private String content;
    private String iconUrl;
    /**
     * Dates here, while InAppMessage carries the send and expiry times as Long timestamps.
     */
    private Date sentDate;
    private Date expirationDate;
    /**
     * May be null; unlike InAppMessage.getExtras, this getter returns the field exactly as set.
     */
    private List<ApxInAppExtras> extras;
    private boolean nativeInApp;

    public int getTemplateId() { return templateId; }

    public void setTemplateId(int templateId) { this.templateId = templateId; }

    public String getEventId() { return eventId; }

    public void setEventId(String eventId) { this.eventId = eventId; }

    public String getStatus() { return status; }

    public void setStatus(String status) { this.status = status; }

    public String getSubject() { return subject; }

    public void setSubject(String subject) { this.subject = subject; }

    public String getSummary() { return summary; }

    public void setSummary(String summary) { this.summary = summary; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getIconUrl() { return iconUrl; }

    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }

    public Date getSentDate() { return sentDate; }

    public void setSentDate(Date sentDate) { this.sentDate = sentDate; }

    public Date getExpirationDate() { return expirationDate; }

    public void setExpirationDate(Date expirationDate) { this.expirationDate = expirationDate; }

    public List<ApxInAppExtras> getExtras() { return extras; }

    public void setExtras(List<ApxInAppExtras> extras) { this.extras = extras; }

    public boolean isNativeInApp() { return nativeInApp; }

    public void setNativeInApp(boolean nativeInApp) { this.nativeInApp = nativeInApp; }
}
