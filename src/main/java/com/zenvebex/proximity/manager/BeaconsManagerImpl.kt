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
import com.zenvebex.proximity.model.fromDistance
import com.zenvebex.proximity.model.fromString
import com.zenvebex.proximity.model.proximity.Beacon
import com.zenvebex.proximity.model.proximity.beaconHashes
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
import o.`ObjectIdGenerator$IdKey`
import o.`ObjectIdGenerators$Base`
import o.`ObjectIdGenerators$None`
import o.OptBoolean
import o.PropertyAccessor
import o._reportBase64EOF
import o.asPrimitive
import o.creatorEnabled
import o.decodeBase64Char
import o.getCardCode
import o.initialValue
import o.isValidReferencePropertyName
import o.key
import o.maySerializeAsObject
import org.altbeacon.beacon.service.BeaconService
import java.util.Collections
import java.util.UUID

class BeaconsManagerImpl(
    private val context: Context
) : `ObjectIdGenerators$None`, BeaconsManager {
    companion object {
        private val foregroundScanPeriod = Second(30).value * 1000L
        private val backgroundScanPeriod =
            Minute(10).plus(Second(30)).plus(Second(10)).value
    }

    private var beaconManager: key? = null
    private var started = false
    private var forcedForeground = false
    private val scope = CoroutineScope(getCardCode.INotificationSideChannel())
    private val bluetoothAdapter = context.bluetoothAdapter

    /**
     * Replaced as a whole on each refresh, never mutated, so readers of rangedBeacons keep a
     * consistent list.
     */
    private var rangedBeaconIds: List<String> = emptyList()
    private val handler = Handler(Looper.getMainLooper())

    private val rangeListener = initialValue { beacons, _ ->
        beacons.processScanAsync()
    }

    /**
     * Fires on every Bluetooth state change; ranging is only refreshed while started and the
     * adapter reports enabled.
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
        // Returns without touching started, so refresh leaves the manager stopped when scanning is
        // not allowed or there are no regions.
        if (!canScan()) return

        val proximityData = context.storageManager.proximityData
        val regions = proximityData.regions

        if (regions.isEmpty()) return

        val beaconManager = key.cancelAll(context)
        val parser = isValidReferencePropertyName().INotificationSideChannel("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24")
        // Cleared first so repeated starts leave only this one layout instead of stacking
        // duplicates.
        beaconManager.getDefaultImpl.clear()
        beaconManager.getDefaultImpl.add(parser)
        // Binds this consumer to the beacon scanning service
        if (key.`INotificationSideChannel$Default` == null && !beaconManager.asInterface()) {
            OptBoolean.cancelAll("BeaconManager", "Method invocation will be ignored.")
        } else {
            synchronized(beaconManager.asInterface) {
                val connection = beaconManager.notify()
                // putIfAbsent returns the existing connection when this consumer is already
                // registered, so it is never bound twice.
                if (beaconManager.asInterface.putIfAbsent(this, connection) != null) {
                    OptBoolean.notify("BeaconManager", "This consumer is already bound")
                } else {
                    OptBoolean.notify("BeaconManager", "This consumer is not bound.  Binding now: %s", this)
                    val service = beaconManager.AudioAttributesImplApi21Parcelizer
                    if (service != null) {
                        service.`INotificationSideChannel$Stub` = true
                        service.INotificationSideChannel()
                        val serviceManager = key.cancelAll(service.INotificationSideChannel)
                        service.getDefaultImpl.asInterface = asPrimitive()
                        serviceManager.connect = true
                        val longScanForcing = service.INotificationSideChannel("longScanForcingEnabled")
                        if (longScanForcing != null && longScanForcing == "true") {
                            OptBoolean.cancel("BeaconService",
                                "longScanForcingEnabled to keep scans going on Android N for > 30 minutes")
                        }
                        service.getDefaultImpl.INotificationSideChannel()
                        OptBoolean.notify(creatorEnabled.notify, "starting background scan")
                        // Regions with no identifiers are used only when no specific region
                        // exists; if both exist the wildcard ones are dropped and a warning is
                        // logged.
                        var scanRegions: MutableSet<`ObjectIdGenerators$Base`> = HashSet()
                        val wildcardRegions = HashSet<`ObjectIdGenerators$Base`>()
                        for (region in Collections.unmodifiableSet(serviceManager.getExtras)) {
                            if (ArrayList(region.cancel).size == 0) {
                                wildcardRegions.add(region)
                                continue
                            }
                            scanRegions.add(region)
                        }
                        for (region in _reportBase64EOF.notify(serviceManager.RemoteActionCompatParcelizer)
                                .INotificationSideChannel()) {
                            if (ArrayList(region.cancel).size == 0) {
                                wildcardRegions.add(region)
                                continue
                            }
                            scanRegions.add(region)
                        }
                        if (wildcardRegions.size > 0) {
                            if (scanRegions.size > 0) {
                                OptBoolean.cancelAll(creatorEnabled.notify,
                                    "Wildcard regions are being used for beacon ranging or monitoring.  The wildcard regions are ignored with intent scan strategy active.")
                            } else {
                                scanRegions = wildcardRegions
                            }
                        }
                        service.getDefaultImpl.cancelAll(service.asBinder.cancelAll, ArrayList(scanRegions))
                        service.cancelAll = System.currentTimeMillis()
                        decodeBase64Char.INotificationSideChannel()
                        decodeBase64Char.cancelAll(service.INotificationSideChannel)
                        onBeaconServiceConnect()
                    } else if (beaconManager.AudioAttributesImplBaseParcelizer) {
                        OptBoolean.notify("BeaconManager", "Not starting beacon scanning service. Using scheduled jobs")
                        onBeaconServiceConnect()
                    } else {
                        OptBoolean.notify("BeaconManager", "Binding to service")
                        val intent = Intent(getApplicationContext(), BeaconService::class.java)
                        // On API 26+ a foreground service is started only when no consumer is
                        // bound yet; binding follows either way.
                        if (Build.VERSION.SDK_INT >= 26 && beaconManager.read != null) {
                            if (beaconManager.`INotificationSideChannel$Stub`()) {
                                OptBoolean.cancel("BeaconManager",
                                    "Not starting foreground beacon scanning service.  A consumer is already bound, so it should be started")
                            } else {
                                OptBoolean.cancel("BeaconManager", "Starting foreground beacon scanning service.")
                                beaconManager.RemoteActionCompatParcelizer.startForegroundService(intent)
                            }
                        }
                        // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it is
                        // not running.
                        bindService(intent, connection.INotificationSideChannel, 1)
                    }
                    OptBoolean.notify("BeaconManager", "consumer count is now: %s",
                        beaconManager.asInterface.size)
                }
            }
        }
        // Reached for every branch above, including the ignored-invocation one, so started is true
        // whenever scanning is allowed and regions exist.
        this.beaconManager = beaconManager
        started = true
    }

    private fun startRangingBeacons() {
        val manager = beaconManager ?: return
        val regions = context.storageManager.proximityData.regions
        // Blank region ids are skipped because they cannot be parsed as UUIDs.
        val ranged = regions.filter { it.isNotBlank() }

        // Regions are built before the per-region try, so a non-blank id that is not a UUID string
        // throws out of this method.
        for (region in ranged.map(::regionFor)) {
            // A failure for one region skips only that region; the remaining regions are still
            // started.
            try {
                if (!_reportBase64EOF.notify(manager.RemoteActionCompatParcelizer).INotificationSideChannel()
                        .contains(region)) {
                    // Starts monitoring the region
                    if (key.`INotificationSideChannel$Default` == null && !manager.asInterface()) {
                        OptBoolean.cancelAll("BeaconManager", "Method invocation will be ignored.")
                    } else if (!manager.`INotificationSideChannel$Default`()) {
                        if (manager.connect != false) {
                            val monitoring = _reportBase64EOF.notify(manager.RemoteActionCompatParcelizer)
                            OptBoolean.notify("BeaconManager", "callback packageName: %s",
                                manager.RemoteActionCompatParcelizer.packageName)
                            monitoring.cancel(region, PropertyAccessor())
                        }
                        manager.notify(4, region)
                        if (manager.connect == false) {
                            _reportBase64EOF.notify(manager.RemoteActionCompatParcelizer)
                                .INotificationSideChannel(region, PropertyAccessor())
                        }
                        manager.notify(region)
                    }
                }
                // Ranging is started only for regions not already in the ranged set.
                if (!Collections.unmodifiableSet(manager.getExtras).contains(region)) {
                    OptBoolean.notify("BeaconManager", "startRangingBeaconsInRegion")
                    if (key.`INotificationSideChannel$Default` == null && !manager.asInterface()) {
                        OptBoolean.cancelAll("BeaconManager", "Method invocation will be ignored.")
                        continue
                    }
                    if (!manager.`INotificationSideChannel$Default`()) {
                        manager.getExtras.remove(region)
                        manager.getExtras.add(region)
                        manager.notify(2, region)
                    }
                }
            } catch (throwable: Throwable) {
            }
        }
    }

    private fun stopScanning() {
        // Cleared first so a Bluetooth state change arriving during teardown does not re-range.
        started = false
        stopRangingBeacons()
        beaconManager?.cancelAll(this)
        beaconManager = null
    }

    private fun stopRangingBeacons() {
        val manager = beaconManager ?: return

        try {
            val monitoredRegions = _reportBase64EOF.notify(manager.RemoteActionCompatParcelizer)
                .INotificationSideChannel()
            // Iterates over a copy because the loop removes regions from the monitored set as it
            // goes.
            for (region in monitoredRegions.toList()) {
                // Stops monitoring the region
                if (key.`INotificationSideChannel$Default` == null && !manager.asInterface()) {
                    OptBoolean.cancelAll("BeaconManager", "Method invocation will be ignored.")
                } else {
                    // From a separate scanner process monitoring is left unchanged and only a
                    // warning is logged.
                    val separateProcess = manager.connect == false && !o.AudioAttributesImplApi26Parcelizer
                    if (separateProcess) {
                        OptBoolean.cancelAll("BeaconManager",
                            "Ranging/Monitoring may not be controlled from a separate BeaconScanner process.  To remove this warning, please wrap this call in: if (beaconManager.isMainProcess())")
                    }
                    if (!separateProcess) {
                        if (manager.connect != false) {
                            _reportBase64EOF.notify(manager.RemoteActionCompatParcelizer).notify(region)
                        }
                        manager.notify(5, region)
                        if (manager.connect == false) {
                            val monitoring = _reportBase64EOF.notify(manager.RemoteActionCompatParcelizer)
                            if (monitoring.notify == null) {
                                monitoring.cancel()
                            }
                            monitoring.notify.remove(region)
                        }
                        // Once nothing is monitored or ranged, the stored consumer is released and
                        // its lists are cleared.
                        if (_reportBase64EOF.notify(manager.RemoteActionCompatParcelizer).INotificationSideChannel().size == 0
                                && Collections.unmodifiableSet(manager.getExtras).size == 0) {
                            val consumer = manager.INotificationSideChannel
                            if (consumer != null) {
                                manager.cancelAll(consumer)
                                manager.INotificationSideChannel = null
                                manager.cancelAll.clear()
                                manager.notify.clear()
                            }
                        }
                    }
                }
                OptBoolean.notify("BeaconManager", "stopRangingBeaconsInRegion")
                if (key.`INotificationSideChannel$Default` == null && !manager.asInterface()) {
                    OptBoolean.cancelAll("BeaconManager", "Method invocation will be ignored.")
                    continue
                }
                if (manager.connect == false && !o.AudioAttributesImplApi26Parcelizer) {
                    OptBoolean.cancelAll("BeaconManager",
                        "Ranging/Monitoring may not be controlled from a separate BeaconScanner process.  To remove this warning, please wrap this call in: if (beaconManager.isMainProcess())")
                } else {
                    manager.getExtras.remove(region)
                    manager.notify(3, region)
                }
            }
        } catch (throwable: Throwable) {
        }
    }

    private fun collectRangedBeacons(): List<String> {
        // With Bluetooth off or no known beacons the result is empty, which clears rangedBeacons.
        if (!bluetoothAdapter.tryEnabled()) return emptyList()

        val beacons = context.storageManager.proximityData.beacons
        if (beacons.isEmpty()) return emptyList()

        val currentTime = System.currentTimeMillis()
        // The window is subtracted from the current time to give the cutoff for averaging recent
        // samples; the background window is used while the app is in the background.
        val sincePredicate =
            if (context.lifecycleManager.inBackground()) backgroundScanPeriod else foregroundScanPeriod
        val proximityRepository = Repositories.getBeaconProximityRepository(context)
        val libPrefs = Factory.getLibraryPreferences(context)
        val proximityChanges = beacons.values.map { beacon ->
            val savedProximity = Proximity.fromString(libPrefs.get("com.zenvebex.proximity-1.17.0.preferences.beacons.average-proximity.${beacon.id}"))
            val proximity = proximityRepository.getAverageBeaconProximityAfter(beacon.id,
                currentTime - sincePredicate, 5)

            ProximityChange(beacon, savedProximity, proximity)
        }
        // Only beacons whose averaged proximity differs from the stored value are logged and
        // persisted.
        val changedProximities = proximityChanges.filter { it.previous != it.current }

        for ((beacon, previous, current) in changedProximities) {
            log_debug("Beacon ${beacon.id} [${beacon.major}-${beacon.minor}] changed proximity from ${previous.label} to ${current.label}")
        }

        // Only changed proximities are written back; the stored value becomes the previous one on
        // the next refresh.
        changedProximities.map { (beacon, _, current) ->
            "com.zenvebex.proximity-1.17.0.preferences.beacons.average-proximity.${beacon.id}" to current.name
        }.let(libPrefs::set)

        // Every beacon not GONE counts as ranged, changed or not, so didEnterPlace is posted for
        // each of them on every refresh.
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

    /**
     * Any exception from binding is logged and reported as false.
     */
    override fun bindService(
        intent: Intent,
        connection: ServiceConnection,
        i: Int
    ): Boolean {
        return try {
            context.bindService(intent, connection, i)
        } catch (e: Throwable) {
            log_error("An error occured while binding BeaconManager", e)
            false
        }
    }

    override fun forceForeground(force: Boolean) {
        forcedForeground = force
        updateBackgroundMode()
    }

    override fun getApplicationContext(): Context = context

    override val rangedBeacons: List<String>
        get() = rangedBeaconIds

    override fun onBeaconServiceConnect() {
        log_verbose("BeaconsManager.onBeaconServiceConnect()")
        val beaconManager = beaconManager ?: return
        beaconManager.`INotificationSideChannel$Stub$Proxy` = Second(5).value * 1000L
        beaconManager.`INotificationSideChannel$Stub` = Second(1).value * 1000L
        beaconManager.setDefaultImpl = Second(10).value * 1000L
        beaconManager.cancel = Minute(5).value * 60000L
        // 900000 ms is 15 minutes; shorter background intervals only produce this warning on API
        // 26+.
        if (Build.VERSION.SDK_INT >= 26 && beaconManager.cancel < 900000L) {
            OptBoolean.cancelAll("BeaconManager",
                "Setting a short backgroundBetweenScanPeriod has no effect on Android 8+, which is limited to scanning every ~15 minutes")
        }
        // Removing before adding keeps a single registration of the listener when the service
        // connects more than once.
        beaconManager.MediaBrowserCompat.remove(rangeListener)
        beaconManager.MediaBrowserCompat.add(rangeListener)
        startRangingBeacons()
    }

    /**
     * Full teardown and restart, so changed regions, configuration or consent are read again.
     */
    override fun refresh() {
        stopScanning()
        startBeaconService()
    }

    /**
     * Keeps the service binding and only restarts monitoring and ranging.
     */
    override fun refreshRanging() {
        stopRangingBeacons()
        startRangingBeacons()
    }

    /**
     * unbindService throws IllegalArgumentException for a connection that is not bound; that is
     * logged and otherwise ignored.
     */
    override fun unbindService(connection: ServiceConnection) {
        try {
            context.unbindService(connection)
        } catch (e: Throwable) {
            log_error("An error occured while unbinding BeaconManager", e)
        }
    }

    override fun updateBackgroundMode() {
        // A forced foreground overrides the lifecycle state; while not started the mode is not
        // applied, and the next call after starting applies it.
        val background = context.lifecycleManager.inBackground() && !forcedForeground
        if (started) {
            log_verbose("BeaconsManager.updateBackgroundMode(background=$background)")
            beaconManager?.INotificationSideChannel(background)
        }
    }

    private fun canScan(): Boolean {
        return context.storageManager.appmanagerData.configurations.isEnabled() && context.consentManager.isMonitoringAllowed() && context.storageManager.appmanagerData.configurations.isBluetoothEnabled() && context.hasLocationPermissions() && Build.VERSION.SDK_INT >= 18 && context.isBleAvailable
    }

    /**
     * Scanned beacons whose key is not in beaconHashes are dropped; errors come back as Failure
     * instead of being thrown.
     */
    private fun Collection<maySerializeAsObject>.handleScanResult(): Result<Unit> {
        return try {
            val beaconHashes = context.storageManager.proximityData.beaconHashes

            val recognized = mapNotNull {
                val hash = beaconHashes[it.beaconKey]
                hash?.let { beaconHash -> beaconHash to it.getDefaultImpl() }
            }

            recognized.map {
                val beaconHash = it.first
                val proximity = it.second
                val timestamp = TimeUnits.now()

                BeaconProximity(beaconHash,
                    timestamp,
                    proximity,
                    Proximity.fromDistance(proximity))
            }.let {
                Repositories.getBeaconProximityRepository(context).addAll(it)
            }

            // Nothing is logged for an empty scan.
            if (isNotEmpty()) {
                log_verbose("BeaconsManager Scan : ${this.size} beacon received / ${recognized.size} recognized")
            }
            Result.Success(Unit)
        } catch (e: Throwable) {
            Result.Failure(e)
        }
    }

    private fun Collection<maySerializeAsObject>.processScanAsync() {
        scope.launch {
            val result = withContext(getCardCode.cancelAll()) {
                handleScanResult()
            }
            // Removing the pending runnable before re-posting debounces refreshes: scan batches
            // arriving within 200 ms of each other cause one refresh of the ranged list, run on
            // the main looper.
            handler.removeCallbacks(scanRunnable)
            handler.postDelayed(scanRunnable, 200L)
            // The ranged list is refreshed even when storing this batch failed; the failure is
            // only logged.
            if (result is Result.Failure) {
                log_error("Exception in BeaconManager.onScan()", result.throwable)
            }
        }
    }

    private fun refreshRangedBeacons() {
        rangedBeaconIds = collectRangedBeacons()
    }

    private val scanRunnable = Runnable { refreshRangedBeacons() }

    private fun regionFor(id: String): `ObjectIdGenerators$Base` {
        return `ObjectIdGenerators$Base`("com.zenvebex.proximity.region.$id",
            `ObjectIdGenerator$IdKey`.notify(UUID.fromString(id)), null, null)
    }

    private data class ProximityChange(
        val beacon: Beacon,
        val previous: Proximity,
        val current: Proximity
    )

    /**
     * Joins three identifiers with underscores, as "a_b_c"; the format must match the keys of
     * beaconHashes.
     */
    private val maySerializeAsObject.beaconKey get() = "${`INotificationSideChannel$Stub`()}_${setDefaultImpl()}_${asInterface()}"
}
