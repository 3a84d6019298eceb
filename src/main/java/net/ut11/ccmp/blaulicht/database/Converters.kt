/*
 * Room type converters that store complex column values as JSON text using the app's shared Gson
 * instance. The database's @TypeConverters annotation registers them, and each write function has
 * a matching read function. The read side passes a TypeToken type so generic lists and maps keep
 * their element types.
 */
package net.ut11.ccmp.blaulicht.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import net.ut11.ccmp.blaulicht.BlaulichtApp
import net.ut11.ccmp.blaulicht.database.entity.Author
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityFixedPeriodEntity
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityRecurringPeriodEntity
import net.ut11.ccmp.blaulicht.database.entity.Location
import net.ut11.ccmp.blaulicht.models.Alarm
import net.ut11.ccmp.blaulicht.models.FeedItem

object Converters {
    /**
     * Resolved on first conversion rather than when the object is first loaded.
     */
    private val gson: Gson by lazy { BlaulichtApp.get().gson }

    @TypeConverter
    fun locationToJson(location: Location?): String? = gson.toJson(location)
    @TypeConverter
    fun locationFromJson(json: String?): Location? = gson.fromJson(json, object: TypeToken<Location>(){}.type)

    @TypeConverter
    fun authorToJson(location: Author): String? = gson.toJson(location)
    @TypeConverter
    fun authorFromJson(json: String): Author = gson.fromJson(json, object: TypeToken<Author>(){}.type)

    @TypeConverter
    fun feedItemsToJson(feedItems: List<FeedItem>?): String? = gson.toJson(feedItems)
    @TypeConverter
    fun feedItemsFromJson(json: String?): List<FeedItem>? = gson.fromJson(json, object: TypeToken<List<FeedItem>>(){}.type)

    @TypeConverter
    fun alarmToJson(alarm: Alarm): String = gson.toJson(alarm)
    @TypeConverter
    fun alarmFromJson(json: String): Alarm = gson.fromJson(json, object: TypeToken<Alarm>(){}.type)

    @TypeConverter
    fun mapToJson(map: Map<String, Any>): String = gson.toJson(map)
    @TypeConverter
    fun mapFromJson(json: String): Map<String, Any> = gson.fromJson(json,
            object : TypeToken<Map<String, Any>>() {}.type)

    /**
     * Write side for the availability period lists; the matching read functions are below the
     * helpers.
     */
    @TypeConverter
    fun availabilityFixedPeriodListToJson(value: List<AvailabilityFixedPeriodEntity>) = value.toJson()
    @TypeConverter
    fun availabilityRecurringPeriodListToJson(value: List<AvailabilityRecurringPeriodEntity>) = value.toJson()

    private fun Any.toJson() = gson.toJson(this)

    /**
     * Must be inline with reified T, so TypeToken<T> captures the concrete list type at each call
     * site instead of an erased T.
     */
    private inline fun <reified T> String.to() = gson.fromJson<T>(this, object : TypeToken<T>() {}.type)

    @TypeConverter
    fun availabilityFixedPeriodListFromJson(json: String): List<AvailabilityFixedPeriodEntity> =
            json.to()
    @TypeConverter
    fun availabilityRecurringPeriodListFromJson(json: String): List<AvailabilityRecurringPeriodEntity> =
            json.to()
}
