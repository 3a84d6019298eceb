package net.ut11.ccmp.blaulicht.features.appointments.views

private const val GRID_SIZE = 6
