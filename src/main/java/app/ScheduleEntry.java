package app;

import java.util.ArrayList;

/** One day of a restaurant's opening hours: its name and its time bands ("12:00 - 15:00"), none when closed. */
final class ScheduleEntry {
    final String day;
    final ArrayList<String> hours = new ArrayList<>();

    ScheduleEntry(String day) {
        this.day = day;
    }
}
