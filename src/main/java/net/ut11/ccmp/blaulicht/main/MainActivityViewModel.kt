package net.ut11.ccmp.blaulicht.main

/**
 * Changing these strings breaks lookups of values stored under the old keys.
 */
const val SSH_CAN_SEE_OUTGOING = "ssh_outgoing"
const val SSH_CAN_CREATE_ALARMS = "ssh_create"
const val SSH_HAS_AVAIL = "ssh_avail"
