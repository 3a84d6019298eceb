package net.ut11.ccmp.blaulicht.utils

import android.location.Address

object AddressUtils {
    /**
     * Joins the address lines with separator. A null address, or one without lines, gives "".
     */
    fun getAddressString(address: Address?, separator: String): String {
        address ?: return ""
        return (0..address.maxAddressLineIndex).joinToString(separator) { address.getAddressLine(it) }
    }
}
