package net.ut11.ccmp.blaulicht.features.settings

import net.ut11.ccmp.blaulicht.utils.ext.SystemUi

/**
 * A screen that tells which system bar colours it wants while it is shown.
 */
interface HasSystemUi {
    val systemMode: SystemUi
}
