package app;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import o.ExpandableGroup;

/**
 * One day of a restaurant's opening hours (38): its name as the hours give it (LUNEDI), its first
 * band, its second, and each further band as a row under it.
 */
public final class ScheduleEntry extends ExpandableGroup {
    private static final String[] DAYS = {"DOMENICA", "LUNEDI", "MARTEDI", "MERCOLEDI", "GIOVEDI", "VENERDI", "SABATO"};
    public final String day;
    public String morning = "";
    public String evening = "";

    ScheduleEntry(String day) {
        super(day, new ArrayList<AccordionRow>());
        this.day = day;
    }

    /** Today's name as the hours give it. */
    public static String today() {
        return DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** A day's name as shown: LUNEDI as Lunedi. */
    public static String label(String day) {
        return day.charAt(0) + day.substring(1).toLowerCase(Locale.ITALY);
    }
}
