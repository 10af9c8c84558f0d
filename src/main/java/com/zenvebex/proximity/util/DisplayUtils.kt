/*
 * Derives screen figures from the resources' display metrics: physical size, density and pixel
 * resolution.
 */
package com.zenvebex.proximity.util

import android.content.Context
import kotlin.math.sqrt

/**
 * Screen figures sent with the ad requests.
 */
object DisplayUtils {
    /** Diagonal in inches. */
    fun getScreenInches(context: Context): Double =
        context.resources.displayMetrics.run {
            // Pixels over dots per inch gives inches per side. For example, 1080/420 ≈ 2.57 and
            // 2340/420 ≈ 5.57 give a diagonal of about 6.14.
            val x = widthPixels / xdpi.toDouble()
            val y = heightPixels / ydpi.toDouble()
            sqrt(x * x + y * y)
        }

    fun getScreenDensity(context: Context): Double = context.resources.displayMetrics.density.toDouble()

    /** "<width>x<height>" in pixels. */
    fun getScreenResolutionDescription(context: Context): String =
        context.resources.displayMetrics.run { "${widthPixels}x$heightPixels" }
}
