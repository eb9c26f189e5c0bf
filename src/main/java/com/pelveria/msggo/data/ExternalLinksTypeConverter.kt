/*
 * Room type converter that stores a list of external links as one JSON text column, written and
 * parsed with Gson. An empty list is written as null rather than "[]", and an empty string reads
 * back as an empty list.
 */
package com.pelveria.msggo.data

import android.text.TextUtils
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelveria.msggo.data.Config.ExternalLink

class ExternalLinksTypeConverter {
    @TypeConverter
    fun fromExternalLinkListToString(externalLinkList: List<ExternalLink>): String? {
        if (externalLinkList.isEmpty()) {
            return null
        }
        val gson = Gson()
        // The TypeToken keeps the element type that erasure would drop, so Gson builds
        // ExternalLink objects rather than maps.
        val type = object : TypeToken<List<ExternalLink?>?>() {}.type
        return gson.toJson(externalLinkList, type)
    }

    @TypeConverter
    fun fromStringToExternalLinkList(json: String): List<ExternalLink> {
        if (TextUtils.isEmpty(json))
            return emptyList()

        val gson = Gson()
        val type = object : TypeToken<List<ExternalLink?>?>() {}.type
        return gson.fromJson(json, type)
    }
}
