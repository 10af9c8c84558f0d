/*
 * Groups endpoints and configurations into one serializable value; the defaults let decoding skip
 * either key.
 */
package com.zenvebex.proximity.model.appmanager

import kotlinx.serialization.Serializable

@Serializable
data class AppmanagerData(
    val endpoints: Endpoints = Endpoints(),
    val configurations: Configurations = Configurations(),
)
