/*
 * Describes one content item by id, type, source, url and an external flag. It is serializable
 * with kotlinx.serialization, where the flag maps to the key external, and passable through
 * Android Parcels. writeToParcel and Creator must keep the same field order. The companion holds
 * the type names an item may carry.
 */
package com.zenvebex.proximity.model.adv

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Content(
        val id: String = "",
        val type: String = "",
        val source: String = "",
        val url: String = "",
        @SerialName("external")
        val isExternal: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Content> = Creator()

        /**
         * Type names to compare against the type field; nothing in this class checks that type
         * holds one of them.
         */
        const val TYPE_IMAGE = "image"
        const val TYPE_VIDEO = "video"
        const val TYPE_HTML = "html"
        const val TYPE_LINK = "link"
        const val TYPE_CUSTOM = "custom"
    }

    class Creator : Parcelable.Creator<Content> {
        override fun createFromParcel(source: Parcel): Content {
            // Fields are read in writeToParcel's order (id, type, source, url, flag); a null
            // string makes !! throw.
            return Content(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    (source.run { readInt() } != 0)
            )
        }

        override fun newArray(size: Int): Array<Content?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(type)
            writeString(source)
            writeString(url)
            // Stored as 1 or 0; Creator reads any nonzero Int back as true.
            writeInt(if (isExternal) 1 else 0)
        }
    }

    override fun toString(): String {
        return "Content(id=$id, type=$type, source=$source, url=$url, isExternal=$isExternal)"
    }
}
