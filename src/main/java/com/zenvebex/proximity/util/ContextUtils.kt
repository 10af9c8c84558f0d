package com.zenvebex.proximity.util

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build

/** True with fine or coarse location granted. */
fun Context.hasLocationPermissions(): Boolean =
    checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
        checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

@JvmName("hasLocationPermissionsOf")
fun hasLocationPermissions(context: Context): Boolean = context.hasLocationPermissions()

val Context.bluetoothAdapter: BluetoothAdapter?
    get() = (getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

val Context.isBleAvailable: Boolean
    get() = packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

@JvmName("isBleAvailableNow")
fun Context.isBleAvailable(): Boolean = isBleAvailable

/** True when the adapter exists and is on; false also when asking throws. */
fun BluetoothAdapter?.tryEnabled(): Boolean = tryOrNull { this?.isEnabled } ?: false

fun broadcastReceiver(block: (Context, Intent) -> Unit): BroadcastReceiver =
    object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = block(context, intent)
    }

fun getAppVersion(context: Context): String? =
    tryOrNull { context.packageManager.getPackageInfo(context.packageName, 0).versionName }

@Suppress("DEPRECATION")
fun getAppBuild(context: Context): Long =
    tryOrNull {
        context.packageManager.getPackageInfo(context.packageName, 0).run {
            if (Build.VERSION.SDK_INT >= 28) longVersionCode else versionCode.toLong()
        }
    } ?: 0L

/**
 * Whether this fix should replace the other: any fix beats none, a much newer one (2 min) beats
 * an older one, otherwise the more accurate one wins.
 */
infix fun Location.betterThan(other: Location?): Boolean {
    if (other == null) return true
    val delta = time - other.time
    if (delta > 120000) return true
    if (delta < -120000) return false
    return accuracy <= other.accuracy || delta > 0 && accuracy - other.accuracy <= 200
}
