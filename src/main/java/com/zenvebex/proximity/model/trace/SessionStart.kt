/*
 * Holds one session-start trace event: the shared CommonTrace identity fields plus permission
 * states, consent flags and device, app and SDK details, with a serializer generated by
 * kotlinx.serialization.
 */
package com.zenvebex.proximity.model.trace

import kotlinx.serialization.Serializable

/**
 * Only deviceSize (1.0) and appBuild (0) have defaults. With default Json settings, those values
 * are left out when encoding and filled in when missing on decoding, while nullable fields without
 * defaults must still be present.
 */
@Serializable
internal data class SessionStart internal constructor(
    override val type: String,
    override val os: String,
    override val ts: Long,
    override val sessionId: String,
    override val udid: String,
    override val gaid: String?,
    override val extId: String?,
    override val limitedTracking: Boolean,
    val locationState: Int,
    val bluetoothState: Int,
    val notificationState: Int,
    val cmpEnabled: Boolean,
    val subjectGDPR: Boolean,
    val consentZenvebex: Boolean,
    val consentSignals: Boolean,
    val deviceOs: String,
    val deviceOsVersion: String?,
    val deviceBrand: String?,
    val deviceModel: String?,
    val carrierName: String?,
    val deviceSize: Double = 1.0,
    val deviceResolution: String?,
    val deviceLanguage: String?,
    val deviceCountry: String?,
    val deviceTimezone: Long?,
    val sdkBuild: Int,
    val sdkVersion: String,
    val appId: String?,
    val appBuild: Long = 0,
    val appVersion: String?,
    val useAndroidX: Boolean
) : CommonTrace
