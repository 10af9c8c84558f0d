/*
 * Holds an attachment's type and source strings, serializable with kotlinx.serialization and
 * passable through Android Parcels, where writeToParcel and Creator must use the same field order.
 */
package com.zenvebex.proximity.model.adv

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Attachment(
        val type: String = "",
        val source: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Attachment> = Creator()
    }

    class Creator : Parcelable.Creator<Attachment> {
        override fun createFromParcel(source: Parcel): Attachment {
            // Reads type first, then source, matching writeToParcel; a null string in the parcel
            // makes !! throw.
            return Attachment(source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<Attachment?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(type)
            writeString(source)
        }
    }
}
