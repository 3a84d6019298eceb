/*
 * Holds a FeedItem together with an isOwn flag and basicAuth string.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.feed.recyclerview

import net.ut11.ccmp.blaulicht.models.FeedItem

data class FeedAdapterData(val feedItem: FeedItem, val isOwn: Boolean, val basicAuth:String)
