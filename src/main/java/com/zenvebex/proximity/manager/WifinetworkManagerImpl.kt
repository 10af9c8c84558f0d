/*
 * Turns Wi-Fi scan results into place-entry events. The constructor registers a receiver for
 * scan-result broadcasts. Only when configuration, monitoring consent and location permissions
 * allow, start fetches the system WifiManager, marks the manager started and schedules scans. Stop
 * clears the manager and cancels the schedule. Received results are matched by BSSID against
 * stored networks, and each match is reported to placesManager.didEnterPlace with its place and
 * id.
 */
package com.zenvebex.proximity.manager

import android.content.Context
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager

import com.zenvebex.proximity.model.proximity.getWifiaddresses
import com.zenvebex.proximity.scheduler.Scheduler
import com.zenvebex.proximity.util.broadcastReceiver
import com.zenvebex.proximity.util.hasLocationPermissions
import com.zenvebex.proximity.util.log_error
import com.zenvebex.proximity.util.log_verbose
import com.zenvebex.proximity.util.tryOrNull

class WifinetworkManagerImpl(context: Context) : WifinetworkManager {

    private val context = context.applicationContext

    /**
     * This runs on every scan broadcast, but nothing is processed if wifiManager is null (never
     * started, or stopped) or if getScanResults throws.
     */
    private val scanReceiver = broadcastReceiver { _, _ ->
        wifiManager?.let { manager -> tryOrNull { manager.getScanResults() } }?.let { processScanResults(it) }
    }

    private var wifiManager: WifiManager? = null

    override var isStarted: Boolean = false
        private set

    init {
        this.context.registerReceiver(
            scanReceiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
    }

    private fun canScan(): Boolean {
        val configurations = context.storageManager.appmanagerData.configurations
        return configurations.isEnabled &&
                context.consentManager.isMonitoringAllowed &&
                context.hasLocationPermissions()
    }

    override fun refresh() {
        stop()
        start()
    }

    /**
     * When canScan is false nothing changes, so after refresh the manager stays stopped. The
     * WifiManager lookup may yield null, yet isStarted still becomes true.
     */
    fun start() {
        if (canScan()) {
            wifiManager = tryOrNull {
                context.applicationContext.getSystemService(
                    Context.WIFI_SERVICE) as? WifiManager
            }
            isStarted = true
            Scheduler.scheduleWifiScan(context)
        }
    }

    override fun startScan() {
        runCatching {
            wifiManager?.run {
                if (isWifiEnabled) {
                    startScan()
                }
            }
        }.onFailure { log_error("WifiManager.startScan exception ${it.localizedMessage}", it) }
    }

    fun stop() {
        wifiManager = null
        isStarted = false
        Scheduler.cancelWifiScan(context)
    }

    private fun processScanResults(scanResult: List<ScanResult>?) {
        if (scanResult == null) return
        if (canScan()) {
            val addresses = context.storageManager.proximityData.getWifiaddresses()
            // Results whose BSSID is missing from the stored address map are dropped, and then ids
            // with no stored network are dropped as well.
            val networkIds = scanResult.mapNotNull { addresses[it.BSSID] }
            val networks = networkIds.mapNotNull {
                context.storageManager.proximityData.wifinetworks[it]
            }

            log_verbose("WifinetworkManager Scan : " +
                    "${scanResult.count()} wifi received / ${networks.count()} recognized")
            networks.forEach {
                context.placesManager.didEnterPlace(it.place, "wifinetwork", it.id)
            }
        }
    }
}
