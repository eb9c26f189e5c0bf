/*
 * Turns a list of EpisodeItem into a JSON string and back with Gson, so Room can keep a whole list
 * in one text column, as ScheduleDao_Impl does for scheduleSections.
 */
package com.pelveria.msggo.data

import android.text.TextUtils
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class EpisodeItemsTypeConverter {
    @TypeConverter
    fun fromEpisodeItemListToString(episodeItems: List<EpisodeItem>?): String? {
        if (episodeItems == null) {
            return null
        }
        val gson = Gson()
        val type = object : TypeToken<List<EpisodeItem>?>() {}.type
        return gson.toJson(episodeItems, type)
    }

    @TypeConverter
    fun fromStringToEpisodeItemList(json: String?): List<EpisodeItem>? {
        // A null or empty column is read back as no list.
        if (TextUtils.isEmpty(json))
            return null

        val gson = Gson()
        // The TypeToken keeps the element type, so Gson builds EpisodeItem objects instead of
        // generic maps.
        val type = object : TypeToken<List<EpisodeItem>?>() {}.type
        return gson.fromJson(json, type)
    }
}
