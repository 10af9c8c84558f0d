package o

import android.content.Context
import com.ixdebex.mobiletr.R

/**
 * Splits a stored cell number ("+393331234567") into its country prefix, one of the prefix list's,
 * and the digits after it.
 */
class PhoneNumberHelper {
    companion object {
        /** The longest listed prefix the number starts with; "" when none fits. */
        fun getPrefix(phoneNumber: String, context: Context): String =
            context.resources.getStringArray(R.array.phone_prefixes)
                .filter { phoneNumber.startsWith(it) }
                .maxByOrNull { it.length } ?: ""

        /** The number without its prefix and spaces; the whole number when no prefix fits. */
        fun getNumber(phoneNumber: String, context: Context): String =
            phoneNumber.removePrefix(getPrefix(phoneNumber, context)).trim()
    }
}
