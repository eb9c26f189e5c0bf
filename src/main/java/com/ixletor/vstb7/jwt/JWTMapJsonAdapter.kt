/*
 * Converts between string-keyed maps and JSON objects with Moshi; the JWT header and payload
 * builders turn their maps into JSON text through toJson, which keeps map order.
 */
package com.ixletor.vstb7.jwt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import okio.BufferedSource

/**
 * JWT mapper adapter, which helps to convert MAP to JSON string and vice versa
 */
class JWTMapJsonAdapter : JsonAdapter<Map<String, Any>>(){
    override fun fromJson(reader: JsonReader): Map<String, Any>? {
        val map = linkedMapOf<String, Any>()
        while(reader.hasNext()) {
            val key = reader.nextName()
            val value = reader.readJsonValue() as Any
            map[key] = value
        }
        return map
    }

    override fun toJson(writer: JsonWriter, entries: Map<String, Any>?) {
        writer.beginObject()
        // A null map still writes an empty object, {}.
        entries?.forEach { (key, value) ->
            writer.name(key)
            // Numbers and booleans stay bare JSON values, so exp(90000) writes 90, while any other
            // value, such as a string, is written as its toString text in quotes.
            when(value) {
                is Number -> writer.value(value)
                is Boolean -> writer.value(value)
                is BufferedSource -> writer.value(value)
                else -> writer.value(value.toString())
            }
        }
        writer.endObject()
    }
}
