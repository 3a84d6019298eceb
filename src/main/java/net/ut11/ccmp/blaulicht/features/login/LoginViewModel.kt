package net.ut11.ccmp.blaulicht.features.login

/**
 * Keys for stored login state; renaming one loses whatever was saved under the old key.
 */
const val SSH_IS_NEW_USER = "key_is_new_user"
const val SSH_NUMBER = "key_number"
const val SSH_TERMS_ACCEPTED = "key_terms"
const val SSH_PRIVACY_ACCEPTED = "key_privacy"
