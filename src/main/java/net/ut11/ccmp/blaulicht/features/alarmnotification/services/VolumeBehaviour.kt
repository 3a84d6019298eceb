/*
 * Sealed Parcelable root for volume modes; IncreaseSteadily is one subclass.
 */
package net.ut11.ccmp.blaulicht.features.alarmnotification.services

import android.os.Parcelable

sealed class VolumeBehaviour : Parcelable
