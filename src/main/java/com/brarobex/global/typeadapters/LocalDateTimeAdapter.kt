/*
 * Gson adapter that writes a LocalDateTime as its ISO text from toString and reads it back with
 * parse.
 */
package com.brarobex.global.typeadapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.time.LocalDateTime

class LocalDateTimeAdapter : TypeAdapter<LocalDateTime>() {

    override fun write(jsonWriter: JsonWriter, localDate: LocalDateTime) {
        jsonWriter.value(localDate.toString())
    }

    /**
     * A JSON null or malformed text makes nextString or parse throw instead of returning null.
     */
    override fun read(jsonReader: JsonReader): LocalDateTime {
        return LocalDateTime.parse(jsonReader.nextString())
    }
}
