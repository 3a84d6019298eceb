/*
 * Stores decoded user and token payloads in AppUser. Each function returns false and writes
 * nothing when a required field is null.
 */
@file:JvmName("WebAppUserKt")

package net.ut11.ccmp.blaulicht.network.models.appUser

import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser

fun WebAppUser.save(): Boolean {
    msisdn ?: return false
    name ?: return false

    AppUser.setMsisdn(msisdn)
    AppUser.setName(name)

    return true
}

fun WebToken.save(): Boolean {
    token ?: return false

    AppUser.setToken(token)

    return true
}
