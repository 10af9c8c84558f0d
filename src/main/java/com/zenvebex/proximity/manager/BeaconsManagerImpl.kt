/*
 * Drives beacon scanning through the AltBeacon library and turns scan results into per-beacon
 * proximity and place-entry events. startBeaconService binds to the scanning service once settings
 * and permissions allow; onBeaconServiceConnect then sets scan timing, attaches the range listener
 * and starts monitoring and ranging one region per stored UUID. Each ranging callback stores
 * proximity readings on an IO thread, then a debounced runnable on the main looper compares
 * averaged proximity with the saved value, saves changes, reports places and refreshes
 * rangedBeacons. The started flag and beaconManager field are set on start and cleared by
 * stopScanning.
 */
package com.zenvebex.proximity.manager

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.zenvebex.proximity.model.Proximity
import com.zenvebex.proximity.model.ProximityKt
import com.zenvebex.proximity.model.proximity.Beacon
import com.zenvebex.proximity.model.proximity.getBeaconHashes
import com.zenvebex.proximity.model.sql.BeaconProximity
import com.zenvebex.proximity.repository.Repositories
import com.zenvebex.proximity.util.Minute
import com.zenvebex.proximity.util.Result
import com.zenvebex.proximity.util.Second
import com.zenvebex.proximity.util.TimeUnits
import com.zenvebex.proximity.util.bluetoothAdapter
import com.zenvebex.proximity.util.broadcastReceiver
import com.zenvebex.proximity.util.hasLocationPermissions
import com.zenvebex.proximity.util.isBleAvailable
import com.zenvebex.proximity.util.log_debug
import com.zenvebex.proximity.util.log_error
import com.zenvebex.proximity.util.log_verbose
import com.zenvebex.proximity.util.tryEnabled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import org.altbeacon.beacon.BeaconConsumer
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.RangeNotifier
import org.altbeacon.beacon.Region
import org.altbeacon.beacon.Beacon as ScannedBeacon
import java.util.UUID

class BeaconsManagerImpl(
    private val context: Context
) : BeaconConsumer, BeaconsManager {
    companion object {
        /**
         * Look-back window used by collectRangedBeacons while the app is in the foreground; it is
         * subtracted from System.currentTimeMillis.
         */
        private val foregroundScanPeriod = Second(30).value * 1000L
        /**
         * Look-back window chosen instead of the foreground one while lifecycleManager reports the
         * app is in the background.
         */
        private val backgroundScanPeriod =
            Minute(10).plus(Second(30)).plus(Second(10)).value
    }

    private var beaconManager: BeaconManager? = null
    /**
     * True from just before bind until stopScanning; gates the Bluetooth receiver and
     * updateBackgroundMode.
     */
    private var started = false
    private var forcedForeground = false
    private val scope = CoroutineScope(Dispatchers.Main)
    private val bluetoothAdapter = context.bluetoothAdapter

    /**
     * Replaced as a whole on each debounced refresh, so readers of rangedBeacons always see one
     * complete list.
     */
    private var rangedBeaconIds: List<String> = emptyList()
    /**
     * Main-looper handler shared by the scan debounce and the place callbacks, so both run on the
     * main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Called by the library with each batch of ranged beacons; the region argument is not used.
     */
    private val rangeListener = RangeNotifier { beacons, _ ->
        beacons.processScanAsync()
    }

    /**
     * Reacts to every Bluetooth state broadcast, but re-ranges only while scanning is started and
     * the adapter check passes.
     */
    private val bluetoothStateReceiver = broadcastReceiver { _, _ ->
        if (started && bluetoothAdapter.tryEnabled()) {
            refreshRanging()
        }
    }

    init {
        context.registerReceiver(bluetoothStateReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    private fun startBeaconService() {
        // Returns without setting started when any setting, consent, permission or hardware check
        // fails, so the manager stays stopped.
        if (!canScan()) return

        val proximityData = context.storageManager.proximityData
        val regions = proximityData.regions

        if (regions.isEmpty()) return

        // The instance is per application, so parsers are cleared before adding ours to keep a
        // single layout.
        val beaconManager = BeaconManager.getInstanceForApplication(context)
        val parser = BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24")
        beaconManager.beaconParsers.clear()
        beaconManager.beaconParsers.add(parser)
        // Held before binding, since the scheduled-job strategy calls onBeaconServiceConnect at once
        this.beaconManager = beaconManager
        started = true
        // Binds this consumer to the beacon scanning service
        beaconManager.bind(this)
    }

    private fun startRangingBeacons() {
        val manager = beaconManager ?: return
        val regions = context.storageManager.proximityData.regions
        // Blank ids are dropped because regionFor parses each id as a UUID.
        val ranged = regions.filter { it.isNotBlank() }

        for (region in ranged.map(::regionFor)) {
            try {
                // The contains checks avoid starting the same region twice when ranging is
                // refreshed.
                if (!manager.monitoredRegions.contains(region)) {
                    // Starts monitoring the region
                    manager.startMonitoring(region)
                }
                if (!manager.rangedRegions.contains(region)) {
                    manager.startRangingBeacons(region)
                }
            } catch (throwable: Throwable) {
            }
        }
    }

    private fun stopScanning() {
        // Cleared first so a Bluetooth broadcast arriving during teardown does not restart
        // ranging.
        started = false
        // Must run before beaconManager is nulled, because stopRangingBeacons returns at once
        // without a manager.
        stopRangingBeacons()
        beaconManager?.unbind(this)
        beaconManager = null
    }

    private fun stopRangingBeacons() {
        val manager = beaconManager ?: return

        try {
            val monitoredRegions = manager.monitoredRegions
            // Iterates a copy because stopMonitoring removes entries from the live collection.
            for (region in monitoredRegions.toList()) {
                // Stops monitoring the region
                manager.stopMonitoring(region)
                manager.stopRangingBeacons(region)
            }
        } catch (throwable: Throwable) {
        }
    }

    private fun collectRangedBeacons(): List<String> {
        if (!bluetoothAdapter.tryEnabled()) return emptyList()

        val beacons = context.storageManager.proximityData.beacons
        if (beacons.isEmpty()) return emptyList()

        val currentTime = System.currentTimeMillis()
        // Chooses how far back proximity readings are averaged, depending on whether the app is in
        // the background.
        val sincePredicate =
            if (context.lifecycleManager.inBackground()) backgroundScanPeriod else foregroundScanPeriod
        val proximityRepository = Repositories.getBeaconProximityRepository(context)
        val libPrefs = Factory.getLibraryPreferences(context)
        // For each stored beacon, pairs the proximity saved in preferences with the average of
        // recent readings.
        val proximityChanges = beacons.values.map { beacon ->
            val savedProximity = ProximityKt.fromString(Proximity.Companion, libPrefs.get("com.zenvebex.proximity-1.17.0.preferences.beacons.average-proximity.${beacon.id}"))
            val proximity = proximityRepository.getAverageBeaconProximityAfter(beacon.id,
                currentTime - sincePredicate, 5)

            ProximityChange(beacon, savedProximity, proximity)
        }
        // Only beacons whose averaged proximity differs from the saved one are logged and written
        // back.
        val changedProximities = proximityChanges.filter { it.previous != it.current }

        for ((beacon, previous, current) in changedProximities) {
            log_debug("Beacon ${beacon.id} [${beacon.major}-${beacon.minor}] changed proximity from ${previous.label} to ${current.label}")
        }

        // Writes the new proximity names under each changed beacon's key; unchanged beacons keep
        // their saved entries.
        changedProximities.map { (beacon, _, current) ->
            "com.zenvebex.proximity-1.17.0.preferences.beacons.average-proximity.${beacon.id}" to current.name
        }.let(libPrefs::set)

        // Includes unchanged beacons too, so didEnterPlace is called for every beacon not GONE on
        // each refresh, not only on change.
        val ranged = proximityChanges.filter { it.current != Proximity.GONE }
        handler.post {
            ranged.forEach { (beacon) ->
                context.placesManager.didEnterPlace(beacon.place, "beacon", beacon.id)
            }
        }

        return ranged.map { it.beacon.id }
    }

    override val isStarted: Boolean
        get() = started

    override fun bindService(
        intent: Intent,
        connection: ServiceConnection,
        i: Int
    ): Boolean {
        // Called by the library to reach its scanning service; a failure is logged and reported as
        // false instead of thrown.
        return try {
            context.bindService(intent, connection, i)
        } catch (e: Throwable) {
            log_error("An error occured while binding BeaconManager", e)
            false
        }
    }

    override fun forceForeground(force: Boolean) {
        forcedForeground = force
        // Applied at once, so a forced foreground takes effect without waiting for a lifecycle
        // change.
        updateBackgroundMode()
    }

    override fun getApplicationContext(): Context = context

    override val rangedBeacons: List<String>
        get() = rangedBeaconIds

    override fun onBeaconServiceConnect() {
        log_verbose("BeaconsManager.onBeaconServiceConnect()")
        val beaconManager = beaconManager ?: return
        beaconManager.foregroundScanPeriod = Second(5).value * 1000L
        beaconManager.foregroundBetweenScanPeriod = Second(1).value * 1000L
        beaconManager.backgroundScanPeriod = Second(10).value * 1000L
        // The check below compares against 900000 ms, which is 15 minutes, the interval named in
        // the log message.
        beaconManager.backgroundBetweenScanPeriod = Minute(5).value * 60000L
        if (Build.VERSION.SDK_INT >= 26 && beaconManager.backgroundBetweenScanPeriod < 900000L) {
            log_debug("Setting a short backgroundBetweenScanPeriod has no effect on Android 8+, which is limited to scanning every ~15 minutes")
        }
        // Removing before adding keeps exactly one registration when the service connects again
        // after a refresh.
        beaconManager.removeRangeNotifier(rangeListener)
        beaconManager.addRangeNotifier(rangeListener)
        startRangingBeacons()
    }

    override fun refresh() {
        // A full stop and restart, so changed regions or settings are picked up; if canScan now
        // fails, scanning stays stopped.
        stopScanning()
        startBeaconService()
    }

    override fun refreshRanging() {
        stopRangingBeacons()
        startRangingBeacons()
    }

    override fun unbindService(connection: ServiceConnection) {
        try {
            context.unbindService(connection)
        } catch (e: Throwable) {
            log_error("An error occured while unbinding BeaconManager", e)
        }
    }

    override fun updateBackgroundMode() {
        // Background mode holds only when the app is in the background and no foreground mode is
        // forced.
        val background = context.lifecycleManager.inBackground() && !forcedForeground
        if (started) {
            log_verbose("BeaconsManager.updateBackgroundMode(background=$background)")
            beaconManager?.setBackgroundMode(background)
        }
    }

    private fun canScan(): Boolean {
        return context.storageManager.appmanagerData.configurations.isEnabled && context.consentManager.isMonitoringAllowed() && context.storageManager.appmanagerData.configurations.isBluetoothEnabled && context.hasLocationPermissions() && Build.VERSION.SDK_INT >= 18 && context.isBleAvailable
    }

    /**
     * Runs on an IO thread; scanned beacons whose key has no stored hash are dropped, and each
     * recognised one is stored with its measured distance and the proximity category derived from
     * it.
     */
    private fun Collection<ScannedBeacon>.handleScanResult(): Result<Unit> {
        return try {
            val beaconHashes = context.storageManager.proximityData.getBeaconHashes()

            val recognized = mapNotNull {
                val hash = beaconHashes[it.beaconKey]
                hash?.let { beaconHash -> beaconHash to it.distance }
            }

            recognized.map {
                val beaconHash = it.first
                val proximity = it.second
                val timestamp = TimeUnits.now()

                BeaconProximity(beaconHash,
                    timestamp,
                    proximity,
                    ProximityKt.fromDistance(Proximity.Companion, proximity))
            }.let {
                Repositories.getBeaconProximityRepository(context).addAll(it)
            }

            // Logs only non-empty scans, reporting received versus recognised counts.
            if (isNotEmpty()) {
                log_verbose("BeaconsManager Scan : ${this.size} beacon received / ${recognized.size} recognized")
            }
            Result.Success(Unit)
        } catch (e: Throwable) {
            Result.Failure(e)
        }
    }

    private fun Collection<ScannedBeacon>.processScanAsync() {
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                handleScanResult()
            }
            // Debounce: every scan batch cancels the pending refresh and schedules a new one, so a
            // burst of batches less than 200 ms apart ends in one refresh.
            handler.removeCallbacks(scanRunnable)
            handler.postDelayed(scanRunnable, 200L)
            if (result is Result.Failure) {
                log_error("Exception in BeaconManager.onScan()", result.throwable)
            }
        }
    }

    private fun refreshRangedBeacons() {
        rangedBeaconIds = collectRangedBeacons()
    }

    private val scanRunnable = Runnable { refreshRangedBeacons() }

    /**
     * The id must be a UUID string; only the first identifier is set, and the null second and
     * third identifiers let the region match any values there.
     */
    private fun regionFor(id: String): Region {
        return Region("com.zenvebex.proximity.region.$id",
            Identifier.fromUuid(UUID.fromString(id)), null, null)
    }

    /**
     * Destructured by position in collectRangedBeacons, so the order beacon, previous, current
     * matters.
     */
    private data class ProximityChange(
        val beacon: Beacon,
        val previous: Proximity,
        val current: Proximity
    )

    /**
     * Joins the three identifiers with underscores; a scanned beacon is recognised only if
     * getBeaconHashes holds a key of this same form.
     */
    private val ScannedBeacon.beaconKey get() = "${id1}_${id2}_${id3}"
}
