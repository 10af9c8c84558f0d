/*
 * Holds one trace event: the device and session fields it overrides from CommonTrace, plus
 * nullable consent strings and two consent flags.
 */
package com.zenvebex.proximity.model.trace

import kotlinx.serialization.Serializable

/**
 * The kotlinx serializer covers every constructor property, so renaming one changes its serialized
 * key; nullable strings may be null.
 */
@Serializable
public data class ConsentString(
    override val type: String,
    override val ts: Long,
    override val sessionId: String,
    override val os: String,
    override val udid: String,
    override val gaid: String?,
    override val extId: String?,
    override val limitedTracking: Boolean,
    val consentString: String?,
    val vendorConsent: String?, // The vendor consent string.
    val purposeConsent: String?, // The purpose consent string.
    val specialFeatures: String?,
    val customPurposes: String?,
    val nonIABConsents: String?,
    val subjectGDPR: Boolean,
    val consentZenvebex: Boolean,
) : CommonTrace
