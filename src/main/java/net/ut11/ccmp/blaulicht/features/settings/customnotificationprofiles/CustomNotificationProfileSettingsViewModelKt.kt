/*
 * Keys for reading the profile screen's arguments from SavedStateHandle.
 */
@file:JvmName("CustomNotificationProfileSettingsViewModelKt")

package net.ut11.ccmp.blaulicht.features.settings.customnotificationprofiles

const val SSH_PROFILE_UID: String = "ssh-profile-uid"

const val SSH_IS_NEW_PROFILE: String = " new-profile"
