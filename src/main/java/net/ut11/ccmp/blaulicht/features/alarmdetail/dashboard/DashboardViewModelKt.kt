package net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard
