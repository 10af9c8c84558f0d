/*
 * Action with an id, text and nested Content, serialized under the keys id, text and content, and
 * sent through Android Parcels by hand-written code.
 */
package com.zenvebex.proximity.model.adv

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Action(
    @SerialName("id") val actionId: String = "",
    @SerialName("text") val text: String = "",
    @SerialName("content") val content: Content = Content(),
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes actionId, text, then content; Creator reads them back in this same order, so both
     * must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(actionId)
            writeString(text)
            content.writeToParcel(this, flags)
        }
    }

    class Creator : Parcelable.Creator<Action> {
        /**
         * Reads both strings, then hands the rest of the parcel to Content's creator; the non-null
         * assertions throw on a null string.
         */
        override fun createFromParcel(parcel: Parcel): Action {
            return Action(
                parcel.readString()!!,
                parcel.readString()!!,
                Content.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Action?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where Android looks up a Parcelable's
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Action> = Creator()
    }
}
