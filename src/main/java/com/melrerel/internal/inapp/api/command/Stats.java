/*
 * Builds the attribute map of one statistics report from an InAppStatistics value.
 */
package com.melrerel.internal.inapp.api.command;

import com.melrerel.internal.inapp.model.InAppStatistics;

import java.util.HashMap;

/**
 * Reports one in-app statistic.
 */
public class Stats extends DmcCommand {
    private final InAppStatistics statistics;

    public Stats(InAppStatistics statistics) {
        this.statistics = statistics;
    }

    @Override
    protected void fill(HashMap<String, String> map) {
        map.put("template_id", String.valueOf(statistics.templateId));
        map.put("event_id", statistics.eventId);
        map.put("event_name", statistics.eventName);
        // Optional attributes are added only when present, so a statistic without attributes sends
        // just the template id, event id and event name; for example, a timeSinceDisplayMillis of
        // 1500 is sent as "1500".
        if (statistics.attributes != null) {
            if (statistics.attributes.timeSinceDisplayMillis != null)
                map.put("time_since_display_millis", String.valueOf(statistics.attributes.timeSinceDisplayMillis));
            if (statistics.attributes.reason != null) map.put("reason", statistics.attributes.reason);
            if (statistics.attributes.link != null) map.put("link", statistics.attributes.link);
        }
    }
}
