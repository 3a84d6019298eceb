/*
 * A Gson adapter that writes an Instant as an ISO-8601 UTC string and reads it back through
 * Instant.parse.
 */
package net.ut11.ccmp.blaulicht.utils.typeadapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.time.Instant
import java.time.format.DateTimeFormatterBuilder

class InstantTypeAdapter : TypeAdapter<Instant>() {
    companion object {
        /**
         * appendInstant(3) always prints exactly three fractional-second digits, so a whole second
         * still ends in .000.
         */
        private val FORMATTER = DateTimeFormatterBuilder().appendInstant(3).toFormatter()
    }

    override fun write(out: JsonWriter, value: Instant) {
        out.value(FORMATTER.format(value))
    }

    override fun read(json: JsonReader): Instant {
        return Instant.parse(json.nextString())
    }
}
