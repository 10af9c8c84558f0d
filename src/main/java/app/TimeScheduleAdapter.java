package app;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.List;

/** The opening hours (38): a day per row with its time bands, or "closed". */
final class TimeScheduleAdapter extends TextRowsAdapter<ScheduleEntry> {
    TimeScheduleAdapter(List<ScheduleEntry> days) {
        super(days);
    }

    @Override
    CharSequence textOf(ScheduleEntry day, TextView row) {
        String hours = day.hours.isEmpty() ? row.getResources().getString(com.ixdebex.mobiletr.R.string.restaurant_closed)
                : TextUtils.join(", ", day.hours);
        return day.day + "  " + hours;
    }
}
