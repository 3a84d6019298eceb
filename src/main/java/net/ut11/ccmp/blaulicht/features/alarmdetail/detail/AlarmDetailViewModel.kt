package net.ut11.ccmp.blaulicht.features.alarmdetail.detail

/**
 * Values are lookup keys; renaming one orphans data stored under the old value.
 */
const val SSH_ADDRESS = "ssh-address"
const val SSH_AUDIO_STATE = "ssh-audio-state"
const val SSH_ALREADY_SENT_RESPONSE = "ssh-already-sent-response"
const val SSH_RESPONSE = "ssh-response"
