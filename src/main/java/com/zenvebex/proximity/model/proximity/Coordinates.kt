/*
 * Plain x/y point with a shared INVALID instance at (-1.0, -1.0).
 */
package com.zenvebex.proximity.model.proximity

data class Coordinates(val x: Double, val y: Double) {
    companion object {
        /**
         * JvmStatic lets Java callers read INVALID as a static getter.
         */
        @JvmStatic
        val INVALID = Coordinates(-1.0, -1.0)
    }
}
