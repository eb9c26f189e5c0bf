package com.pelveria.msggo.data

import android.text.TextUtils
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MvpdTypeConverter {
    /**
     * Converts the given JSON string to a list of Mvpd instances
     * @param json JSON string that holds the list of Mvpd instances
     */
    @TypeConverter
    fun fromStringToMvpdList(json: String): List<Config.Mvpd> {
        // An empty string reads back as an empty list, matching fromMvpdListToString, which writes
        // an empty list as null.
        if (TextUtils.isEmpty(json)) return emptyList()
        val gson = Gson()
        // The TypeToken subclass keeps the element type, so Gson builds Config.Mvpd objects rather
        // than generic maps.
        val type = object : TypeToken<List<Config.Mvpd>>() {}.type
        return gson.fromJson(json, type)
    }

    /**
     * Converts the given mvpds list to a JSON string
     * @param mvpdList List that holds the mvpds to be converted to JSON string
     * @return JSON string representation of the given mvpds list, or null if the list is empty
     */
    @TypeConverter
    fun fromMvpdListToString(mvpdList: List<Config.Mvpd>): String? {
        if (mvpdList.isEmpty()) return null
        val gson = Gson()
        val type = object : TypeToken<List<Config.Mvpd>>() {}.type
        return gson.toJson(mvpdList, type)
    }
}
