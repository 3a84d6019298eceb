/*
 * Passes a URL plus string header pairs between Android components as a Parcelable or
 * Serializable. writeToParcel writes the url, the header count, then each key and value. The
 * Parcel constructor and CREATOR read them back in that same order into a new HashMap.
 */
package net.ut11.ccmp.blaulicht.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class WebViewLink(val url: String, val headers: HashMap<String, String>) : Parcelable, Serializable {

    companion object CREATOR : Parcelable.Creator<WebViewLink> {
        override fun createFromParcel(parcel: Parcel): WebViewLink {
            return WebViewLink(parcel)
        }

        override fun newArray(size: Int): Array<WebViewLink?> {
            return arrayOfNulls(size)
        }

        // Reads the header count followed by key/value string pairs
        private fun parseMap(parcel: Parcel): HashMap<String, String> {
            val size = parcel.readInt()
            val map = HashMap<String, String>()
            for (i in 0 until size) {
                // The !! throws if a null string is read, such as when the parcel was not written
                // by writeToParcel.
                val key = parcel.readString()!!
                val value = parcel.readString()!!
                map[key] = value
            }
            return map
        }
    }

    /**
     * Reads url before the headers, matching writeToParcel; changing the order on either side
     * breaks unparceling.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parseMap(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // The count tells parseMap how many key/value pairs follow.
        parcel.writeInt(headers.count())
        for (header in headers) {
            parcel.writeString(header.key)
            parcel.writeString(header.value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
