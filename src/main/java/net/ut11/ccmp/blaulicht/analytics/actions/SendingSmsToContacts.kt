/*
 * Contacts analytics event with the fixed info "sending sms to contacts".
 */
package net.ut11.ccmp.blaulicht.analytics.actions

class SendingSmsToContacts : Action() {
    override val category="contacts_android"
    override val info="sending sms to contacts"
}
