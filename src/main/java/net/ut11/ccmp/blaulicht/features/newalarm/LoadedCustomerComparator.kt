/*
 * Orders CustomerData by customerNumber, and compareValues puts null numbers first.
 */
package net.ut11.ccmp.blaulicht.features.newalarm

import kotlin.comparisons.compareValues
import net.ut11.ccmp.blaulicht.models.CustomerData

class LoadedCustomerComparator : Comparator<CustomerData> {
    override fun compare(a: CustomerData, b: CustomerData): Int {
        return compareValues(a.customerNumber, b.customerNumber)
    }
}
