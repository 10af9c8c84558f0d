/*
 * Periodically works out which beacon area the device is in from the distances of ranged beacons,
 * records that result, and on a change of area traces an exit from the old area and an entry to
 * the new one. start checks the eligibility conditions, sets the running flag and schedules a
 * timer; updateBackgroundMode and forceForeground reschedule that timer only while running, and
 * stop cancels it. Each tick runs updateAreas, which reads ranged beacons, picks a current area,
 * stores current and average entries, and compares the result with the area last saved in
 * preferences for the configured mode.
 */
package com.zenvebex.proximity.manager

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.zenvebex.proximity.model.proximity.Beacon
import com.zenvebex.proximity.model.proximity.Coordinates
import com.zenvebex.proximity.model.proximity.x
import com.zenvebex.proximity.model.proximity.y
import com.zenvebex.proximity.model.sql.Beaconarea
import com.zenvebex.proximity.repository.Repositories
import com.zenvebex.proximity.util.Minute
import com.zenvebex.proximity.util.Second
import com.zenvebex.proximity.util.TimerUtils
import com.zenvebex.proximity.util.bluetoothAdapter
import com.zenvebex.proximity.util.hasLocationPermissions
import com.zenvebex.proximity.util.isBleAvailable
import com.zenvebex.proximity.util.log_info
import com.zenvebex.proximity.util.log_verbose
import com.zenvebex.proximity.util.tryEnabled
import java.util.Timer

class BeaconareaManagerImpl(
    context: Context
) : BeaconareaManager {

    /**
     * Keeps the application context rather than the one passed in, because the manager outlives
     * any single screen across timer ticks.
     */
    private val context: Context = context.applicationContext
    /**
     * Nullable; each tick first calls tryEnabled on it and skips the whole update when that
     * returns false.
     */
    private val bluetoothAdapter: BluetoothAdapter? = context.bluetoothAdapter
    /**
     * Main-looper handler that is handed to TimerUtils.start together with updateAreas.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Non-null only between scheduleTimer and cancelTimer.
     */
    private var timer: Timer? = null
    /**
     * Set by start only after canRun passes; updateBackgroundMode reschedules only while it is
     * true.
     */
    private var running = false
    /**
     * While true, the background interval is never chosen, even when the lifecycle manager reports
     * the app in background.
     */
    private var foreground = false

    // region Eligibility

    private val canRun: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                context.storageManager.appmanagerData.configurations.isEnabled &&
                context.consentManager.isMonitoringAllowed &&
                context.storageManager.appmanagerData.configurations.isBluetoothEnabled &&
                context.storageManager.appmanagerData.configurations.isBeaconareasEnabled &&
                context.hasLocationPermissions() &&
                context.isBleAvailable()

    // endregion

    // region Timer

    private fun cancelTimer() {
        // Nulling after cancel makes a second call a no-op.
        timer?.cancel()
        timer = null
    }

    // endregion

    // region Lifecycle

    fun start() {
        // Returns without scheduling when any eligibility condition fails.
        if (!canRun) return

        // Set before scheduling so that background-mode changes arriving later restart the timer.
        running = true

        // Schedule timer
        scheduleTimer(context.lifecycleManager.inBackground() && !foreground)
    }

    /**
     * Leaves the stored current and average areas in preferences untouched, so the next start
     * compares against them.
     */
    fun stop() {
        running = false

        // Clear timer
        cancelTimer()
    }

    /**
     * The new flag takes effect at once only if running; otherwise it is read by the next start.
     */
    override fun forceForeground(enabled: Boolean) {
        foreground = enabled

        // Update background mode
        updateBackgroundMode()
    }

    override val isStarted: Boolean
        get() = running

    /**
     * Re-evaluates canRun, so a refresh after a setting is turned off leaves the manager stopped.
     */
    override fun refresh() {
        stop()
        start()
    }

    // endregion

    // region Call

    private fun updateAreas() {
        // Make sure Bluetooth is enabled
        if (!bluetoothAdapter.tryEnabled()) return

        val configurations = context.storageManager.appmanagerData.configurations
        val beaconareaPositionEnabled = configurations.isBeaconareasPositionEnabled

        // Ranged beacons with a valid distance, nearest first
        val beacons = context.beaconsManager
            .rangedBeacons
            .asSequence()
            .map { context.storageManager.proximityData.beacons[it] }
            .filterNotNull()
            .map { it to Repositories.getBeaconProximityRepository(context).getDistance(it.id) }
            .filter { it.second >= 0.0 }
            .sortedBy { it.second }

        // Retrieve average best distance beaconarea
        val current = beacons
            .flatMap { (beacon, distance) ->
                beacon.beaconareas.map { it to distance }
            }
            .sortedBy { it.second }
            .take(8)
            .groupBy { it.first }
            .map {
                // Averages at most the three nearest distances an area has among the eight nearest
                // area and distance pairs. Example: beacon A at 1 in areas X and Y, B at 2 in X, C
                // at 1.5 in Y gives X 1.5 and Y 1.25, so Y is chosen. No ranged beacons gives
                // null.
                it.key to
                        it.value.map { p -> p.second }
                            .take(3)
                            .average()
            }
            .minByOrNull { it.second }
            ?.first

        // Prepare values
        val timestamp = System.currentTimeMillis()
        // Multiplied by 1000 below before being subtracted from the millisecond timestamp.
        val timeout = Second(configurations.beaconareasTimeout).value

        // Add beaconarea to current [only for analytics]
        if (current != null) {
            // beacons is a lazy sequence, so this use re-runs its mapping, including the
            // getDistance calls, and keeps the three nearest beacons of the chosen area.
            val coordinates = when {
                beaconareaPositionEnabled ->
                    beacons
                        .filter { d -> d.first.beaconareas.contains(current) }
                        .take(3)
                        .computeCoordinates()
                else -> Coordinates.INVALID
            }
            Repositories.getBeaconareaRepository(context)
                .addCurrent(Beaconarea(current, timestamp, coordinates.x, coordinates.y))
        }

        // Check averaged beaconarea
        val average = Repositories.getBeaconareaRepository(context)
            .getCurrentAfter(timestamp - timeout * 1000L)
        // A null result stores no average entry; in average mode a null still differs from a
        // stored area and triggers an exit.
        if (average != null) {
            val coordinates = when {
                beaconareaPositionEnabled ->
                    beacons
                        .filter { d -> d.first.beaconareas.contains(average) }
                        .take(3)
                        .computeCoordinates()
                else -> Coordinates.INVALID
            }
            Repositories.getBeaconareaRepository(context)
                .addAverage(Beaconarea(average, timestamp, coordinates.x, coordinates.y))
        }

        // Store beaconarea as new current beaconarea, based on beaconarea detection mode
        when (configurations.beaconareasMode) {
            "current" -> {
                // Each mode keeps its own preference key; any other mode value skips the
                // comparison entirely.
                val previous: String? = context.libraryPreferences.get(BEACONAREA_CURRENT)

                // If we are still in the same beaconarea, do nothing
                if (previous != current) {
                    log_info("Moved from area $previous to area $current with mode : current")
                    // A null previous area yields only an entry event, and a null current area
                    // yields only an exit.
                    notifyAreaChanges(previous, current)
                    context.libraryPreferences.set(BEACONAREA_CURRENT, current)
                }
            }
            "average" -> {
                val previous: String? = context.libraryPreferences.get(BEACONAREA_AVERAGE)

                // If we are still in the same beaconarea, do nothing
                if (previous != average) {
                    log_info("Moved from area $previous to area $average with mode : average")
                    notifyAreaChanges(previous, average)
                    context.libraryPreferences.set(BEACONAREA_AVERAGE, average)
                }
            }
        }
    }

    // endregion

    // region Background

    override fun updateBackgroundMode() {
        // Same rule as in start: forcing foreground overrides the lifecycle state.
        val background = context.lifecycleManager.inBackground() && !foreground

        // If running
        if (running) {
            log_verbose("BeaconareaManager.updateBackgroundMode(background=$background)")

            // Restart timer with correct interval
            scheduleTimer(background)
        }
    }

    /**
     * Cancelling first guarantees at most one timer calling updateAreas at a time.
     */
    private fun scheduleTimer(background: Boolean) {
        // Cancel previous timer first
        cancelTimer()

        // Setup timer to fire periodically
        val interval =
            (if (background) BACKGROUND_INTERVAL
            else FOREGROUND_INTERVAL)
        // The interval is chosen anew on each call, so switching between foreground and background
        // changes the tick rate.
        timer = TimerUtils.start(
            interval,
            handler,
            ::updateAreas
        )
    }

    // endregion

    // region Helpers

    private fun notifyAreaChanges(
        previousArea: String?,
        currentArea: String?
    ) {
        // Area ids resolve to an area, then its map, then that map's place.
        val data = context.storageManager.proximityData

        // Out of beaconarea
        if (previousArea != null) {
            // If any link in the chain is missing, no trace or queued message is produced for this
            // side of the change.
            val place = data.beaconareas[previousArea]
                ?.let { data.maps[it.map] }
                ?.place
            if (place != null) {
                // Trace zone event
                context.tracesManager.traceInAreaEvent(place, previousArea, false)

                // Adv
                context.advManager.queue("inarea", false, place, previousArea)
            }
        }

        // In beaconarea
        if (currentArea != null) {
            // Resolved the same way as the previous area; the entry is handled after the exit.
            val place = data.beaconareas[currentArea]
                ?.let { data.maps[it.map] }
                ?.place
            if (place != null) {
                // Trace zone event
                context.tracesManager.traceInAreaEvent(place, currentArea, true)

                // Adv
                context.advManager.queue("inarea", true, place, currentArea)
            }
        }
    }

    /**
     * Weighted centre of the given beacons' positions, with weights from the closeness of each
     * beacon.
     */
    private fun Sequence<Pair<Beacon, Double>>.computeCoordinates(): Coordinates {
        // An empty sequence yields Coordinates.INVALID instead of failing in reduce.
        val min = minByOrNull { it.second }?.second ?: return Coordinates.INVALID
        val max = maxByOrNull { it.second }?.second ?: return Coordinates.INVALID
        val minmax = max - min
        val weights = this
            .map {
                // Each weight is (max − distance) / (max − min), so the nearest beacon gets 1 and
                // the farthest gets 0. Distances 2, 4, 6 give weights 1, 0.5, 0. When all
                // distances are equal, every weight is 1. The weighted positions are summed and
                // divided by the total weight.
                it.first to
                        it.second.let { distance ->
                            if (minmax > 0.0) (max - distance) / minmax else 1.0
                        }
            }
            .toList()
        // The nearest beacon always has weight 1, so a non-empty list gives a total of at least 1
        // and the division below never divides by zero.
        val total = weights.sumOf { it.second }
        return weights
            .asSequence()
            .map { (beacon, weight) ->
                beacon to Coordinates(beacon.x * weight, weight * beacon.y)
            }
            .map { it.second }
            .reduce { acc, coordinates ->
                Coordinates(
                    acc.x + coordinates.x,
                    acc.y + coordinates.y
                )
            }
            .let { Coordinates(it.x / total, it.y / total) }
    }

    // endregion

    companion object {

        // region Properties

        private val FOREGROUND_INTERVAL = Second(6).value * 1000L
        /**
         * Unlike FOREGROUND_INTERVAL, this value is not multiplied by 1000.
         */
        private val BACKGROUND_INTERVAL = (Minute(5) + Second(10)).value

        /**
         * Separate keys let the current and average modes each remember their last area
         * independently.
         */
        private const val BEACONAREA_CURRENT =
            "com.zenvebex.proximity-1.17.0.preferences.beaconareas.current"
        private const val BEACONAREA_AVERAGE =
            "com.zenvebex.proximity-1.17.0.preferences.beaconareas.average"

        // endregion
    }
}
