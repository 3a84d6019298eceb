package net.ut11.ccmp.blaulicht.features.appointments

const val SSH_DETAIL_ID = "ssh-detail-id"
