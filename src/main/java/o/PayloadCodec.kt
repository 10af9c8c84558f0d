/*
 * Encrypts text with keys from KeyHolder, stores the result as JSON through SessionPrefs, and
 * reverses that on load. sendEncrypted runs encrypt and then stores the result, loadDecrypted
 * reads the stored session and runs decrypt, and clearSession stores null. Each public method
 * catches any exception, so failures end silently, and loadDecrypted returns null on failure.
 */
package o

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.nio.charset.Charset

object PayloadCodec {
    @JvmStatic
    fun sendEncrypted(context: Context, plaintext: String) {
        try {
            val keys = KeyHolder.fromContext(context)
            val session = encrypt(keys, plaintext)
            // Empty plaintext makes encrypt return null, so nothing is stored and any earlier
            // session stays.
            if (session != null && session.isNotEmpty()) SessionPrefs.store(context, session)
        } catch (e: Exception) { e.message }
    }

    @JvmStatic
    fun loadDecrypted(context: Context): String? {
        return try {
            val keys = KeyHolder.fromContext(context)
            decrypt(keys, SessionPrefs.loadSession(context))
        } catch (e: Exception) { e.message; null }
    }

    @JvmStatic
    fun clearSession(context: Context) {
        try { SessionPrefs.store(context, null) } catch (e: Exception) { e.message }
    }

    private fun encrypt(holder: KeyHolder, plaintext: String): String? {
        try {
            if (plaintext.isNotEmpty()) {
                val payload = holder.encrypt(plaintext.toByteArray(Charset.forName("UTF-8")))
                return Gson().toJson(payload)
            }
        } catch (e: Exception) { e.message }
        // Returned for empty input or for any encryption failure.
        return null
    }

    private fun decrypt(holder: KeyHolder, session: String): String? {
        try {
            if (session.isNotEmpty()) {
                // The stored JSON holds two byte arrays, written as "[b0,b1,...]"
                val obj = JsonParser().parse(session) as com.google.gson.JsonObject
                // The first JSON key is taken as the tag and the second as the body, so the key
                // order in the stored JSON matters.
                val keys = obj.keySet().toList()
                val first = obj.get(keys[0])
                val second = obj.get(keys[1])
                // Stripping the outer brackets and splitting on commas turns "[1,-2]" into "1" and
                // "-2", which toByte then parses.
                val parts1 = first.toString().substring(1, first.toString().length - 1).split(",")
                val parts2 = second.toString().substring(1, second.toString().length - 1).split(",")
                val tag = ByteArray(parts1.size); for (i in parts1.indices) tag[i] = parts1[i].toByte()
                val body = ByteArray(parts2.size); for (i in parts2.indices) body[i] = parts2[i].toByte()
                val plain = holder.decrypt(Payload(tag, body))
                return String(plain, CardTypeConstants.textCharset)
            }
        } catch (e: Exception) { e.message }
        return null
    }
}
