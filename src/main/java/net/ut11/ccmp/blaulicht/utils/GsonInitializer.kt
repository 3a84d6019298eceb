package net.ut11.ccmp.blaulicht.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.time.Instant
import net.ut11.ccmp.blaulicht.models.HexColor
import net.ut11.ccmp.blaulicht.utils.typeadapter.ColorJsonAdapter
import net.ut11.ccmp.blaulicht.utils.typeadapter.InstantTypeAdapter

/**
 * The one Gson configuration of the app (Retrofit and the JSON stored in Room): HexColor as its
 * "#RRGGBB" string and Instant as ISO-8601 with three fraction digits. Null values stay null.
 */
object GsonInitializer {
    private val instance: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(HexColor::class.java, ColorJsonAdapter().nullSafe())
            .registerTypeAdapter(Instant::class.java, InstantTypeAdapter().nullSafe())
            .create()
    }

    fun getGson(): Gson = instance
}
