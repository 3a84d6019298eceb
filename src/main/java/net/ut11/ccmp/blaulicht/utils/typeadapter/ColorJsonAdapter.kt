/*
 * A Gson adapter that writes a HexColor as its hex string and rebuilds it from the next JSON
 * string.
 */
package net.ut11.ccmp.blaulicht.utils.typeadapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import net.ut11.ccmp.blaulicht.models.HexColor

class ColorJsonAdapter : TypeAdapter<HexColor>() {
    override fun write(out: JsonWriter, value: HexColor) {
        out.value(value.hex)
    }

    override fun read(input: JsonReader): HexColor = HexColor(input.nextString())
}
