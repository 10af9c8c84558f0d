/*
 * Reports whether the active network is connected. A missing ConnectivityManager or no active
 * network gives false.
 */
package com.zenvebex.proximity.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    /** True when the active network is connected. */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
            ?.activeNetworkInfo?.isConnected == true
}
