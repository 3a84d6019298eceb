/*
 * Per-user settings model that also serves as an SmsInterface, reporting alarmPhonenumber as its
 * phone number and an empty name.
 */
package net.ut11.ccmp.blaulicht.models

data class Settings(
        val allowLoudAlarmSettings: Boolean,
        val canComposeAlarm: Boolean,
        val showOutgoingAlarms: Boolean,
        val alarmPhonenumber: String?,
        val customerData: List<CustomerData>,
        val customerParticipationData: List<CustomerData>,
        val pushToken: String?,
        val appVersion: Int,
) : SmsInterface {
    companion object {
        /**
         * Fallback value: all flags false, empty phone number, no customer data, no push token,
         * appVersion -1.
         */
        val EMPTY = Settings(false, false, false, "", listOf(), listOf(), null, -1)
    }

    override fun getPhoneNumber(): String? {
        return alarmPhonenumber;
    }

    override fun getName(): String? {
        return "";
    }

    /**
     * Only customerParticipationData is checked; an empty list yields false.
     */
    fun hasCustomerFeature(feature: CustomerFeature): Boolean {
        return customerParticipationData.any { item ->
            item.hasFeature(feature)
        }
    }
}
