/*
 * Turns the hours answer into the sheet's day list and closures list, storing each list and its
 * adapter on the fragment. Errors are passed to the host: an error code opens section 96, and a
 * 401 or another HTTP status goes to handleErrorCode. Other failures leave both blocks hidden.
 */
package app;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixdebex.model.restaurant.ChiusureProgrammate;
import com.ixdebex.model.restaurant.DettaglioGiorno;
import com.ixdebex.model.restaurant.Orario;

import java.util.ArrayList;
import java.util.List;

import o.TimeScheduleAdapter;
import o.TimeScheduleTask;

/**
 * The restaurant's hours and scheduled closures (location/orario) for the map's sheet (38): each
 * block, with its divider, shows only when the answer has something for it.
 */
final class ScheduleDetailsCallback implements TimeScheduleTask.Listener {
    private final RestaurantMapFragment fragment;
    private final LinearLayout closuresLayout;
    private final LinearLayout scheduleLayout;
    private final View view;

    ScheduleDetailsCallback(RestaurantMapFragment fragment, LinearLayout closuresLayout, LinearLayout scheduleLayout, View view) {
        this.fragment = fragment;
        this.closuresLayout = closuresLayout;
        this.scheduleLayout = scheduleLayout;
        this.view = view;
    }

    @Override
    public void onSchedule(List<Orario> orari, List<ChiusureProgrammate> chiusureProgrammate) {
        // The answer can come after the fragment has left its activity; then nothing is touched,
        // since getString and getActivity need it attached.
        if (!fragment.isAdded()) {
            return;
        }
        // Each answer replaces the previous list, so a repeated call does not add days twice.
        fragment.timeSchedule = new ArrayList<>();
        if (orari != null) {
            for (Orario orario : orari) {
                ScheduleEntry day = new ScheduleEntry(orario.getGiorno());
                // A day the restaurant is closed keeps no time bands; the first two stand on its row, any more under it.
                if (!"CHIUSO".equalsIgnoreCase(orario.getStato()) && orario.getDettaglioOrari() != null) {
                    for (DettaglioGiorno band : orario.getDettaglioOrari()) {
                        // Bands 12:00-15:00, 19:00-23:00 and 23:30-01:00 make "12:00 - 15:00" the
                        // morning, "19:00 - 23:00" the evening, and put the third in an extra row.
                        String hours = band.getApertura() + " - " + band.getChiusura();
                        if (day.morning.isEmpty()) {
                            day.morning = hours;
                        } else if (day.evening.isEmpty()) {
                            day.evening = hours;
                        } else {
                            day.items.add(new AccordionRow(hours));
                        }
                    }
                }
                // A closed day, or a day without bands, shows the closed text as its first band,
                // so no day appears blank.
                if (day.morning.isEmpty()) {
                    day.morning = fragment.getString(com.ixdebex.mobiletr.R.string.restaurant_closed);
                }
                fragment.timeSchedule.add(day);
            }
        }
        // With no days, the adapter is not replaced and the block and its divider keep the
        // visibility they had.
        if (!fragment.timeSchedule.isEmpty()) {
            fragment.timeScheduleAdapter = new TimeScheduleAdapter(fragment.timeSchedule);
            fragment.timeScheduleRecycler.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
            fragment.timeScheduleRecycler.setAdapter(fragment.timeScheduleAdapter);
            scheduleLayout.setVisibility(View.VISIBLE);
            view.findViewById(com.ixdebex.mobiletr.R.id.divider_orari).setVisibility(View.VISIBLE);
        }
        if (chiusureProgrammate != null && !chiusureProgrammate.isEmpty()) {
            // The adapter reads fragment.scheduledClosures, so it must be built after
            // buildScheduledClosures runs.
            RestaurantMapFragment.buildScheduledClosures(fragment, chiusureProgrammate);
            fragment.closuresAdapter = new ClosuresAdapter(fragment.scheduledClosures);
            fragment.closuresRecycler.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
            fragment.closuresRecycler.setAdapter(fragment.closuresAdapter);
            closuresLayout.setVisibility(View.VISIBLE);
            view.findViewById(com.ixdebex.mobiletr.R.id.divider_chiusure_programmate).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onErrorCode(String errorCode) {
        // An error code opens section 96 going forward, whatever the code is.
        fragment.getListener().showSection(96, true);
    }

    @Override
    public void onUnauthorized() {
        // An unauthorized answer is handled by the host as a 401, just like an HTTP 401.
        fragment.getListener().handleErrorCode(401);
    }

    @Override
    public void onHttpError(String error, int code) {
        fragment.getListener().handleErrorCode(code);
    }

    // Without hours the blocks stay hidden.
    @Override
    public void onErrorMessage() {
    }

    @Override
    public void onUnknownHost() {
    }

    @Override
    public void onFailure() {
    }
}
