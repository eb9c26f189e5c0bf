/*
 * Room type converter that stores a list of Config.WebLink in one column as a Gson JSON string and
 * reads it back.
 */
package com.pelveria.msggo.data

import android.text.TextUtils
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class WebLinksTypeConverter {

    @TypeConverter
    fun fromWebLinkListToString(webLinkList: List<Config.WebLink>): String? {
        // An empty list is stored as null, not "[]".
        return if (webLinkList.isEmpty()) {
            null
        } else {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the List<Config.WebLink> element type that
            // erasure would otherwise drop.
            val type = object : TypeToken<List<Config.WebLink>>() {}.type
            gson.toJson(webLinkList, type)
        }
    }

    @TypeConverter
    fun fromStringToWebLinkList(json: String): List<Config.WebLink> {
        // A null or empty column value reads back as an empty list, undoing the null written
        // above.
        return if (TextUtils.isEmpty(json)) {
            emptyList()
        } else {
            val gson = Gson()
            val type = object : TypeToken<List<Config.WebLink>>() {}.type
            gson.fromJson(json, type)
        }
    }

}
