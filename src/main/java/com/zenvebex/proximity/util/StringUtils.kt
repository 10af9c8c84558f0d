/*
 * Computes an HMAC of a string and renders it as hex. The message and the secret are both encoded
 * as UTF-8. The Mac output goes to encodeHex, which maps each byte to two characters from the
 * lower- or upper-case alphabet chosen by the caller.
 */
package com.zenvebex.proximity.util

import java.nio.charset.Charset
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Used to build output as Lower-Case hex
 */
@Suppress("SpellCheckingInspection")
private val LOWER_HEX = charArrayOf(
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
    'a', 'b', 'c', 'd', 'e', 'f'
)

/**
 * Used to build output as Upper-Case hex
 */
@Suppress("SpellCheckingInspection")
private val UPPER_HEX = charArrayOf(
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
    'A', 'B', 'C', 'D', 'E', 'F'
)

private fun encodeHex(data: ByteArray, charArray: CharArray): CharArray {
    val l = data.size
    // The output is twice the input length because each byte yields two characters.
    val out = CharArray(l shl 1)
    // two characters form the hex value.
    run {
        var i = 0
        var j = 0
        while (i < l) {
            // The mask and shift take the high nibble first. For byte 0xAB (-85 as Int), this line
            // picks index 10 and the next line picks index 11, giving "ab".
            out[j++] = charArray[(0xF0 and data[i].toInt()).ushr(4)]
            out[j++] = charArray[0x0F and data[i].toInt()]
            i++
        }
    }
    return out
}

fun String.hmac(secret: String, algorithm: String = "HmacSHA256", uppercase: Boolean = false): String {
    val sha256Hmac = Mac.getInstance(algorithm)
    sha256Hmac.init(SecretKeySpec(secret.toByteArray(Charset.forName("UTF-8")), algorithm))
    val hex = sha256Hmac.doFinal(toByteArray(Charset.forName("UTF-8")))
    return encodeHex(hex, if(uppercase) UPPER_HEX else LOWER_HEX).let { String(it) }
}
