/*
 * Lets Room store the More web-link object as JSON text, writing and parsing it with a new Gson on
 * each call and using a TypeToken for the type.
 */
package com.pelveria.msggo.data

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelveria.msggo.data.Config.More

class MoreTypeConverter {
    @TypeConverter
    fun fromMoreToString(more: More): String {
        val gson = Gson()
        val type = object : TypeToken<More?>() {}.type
        return gson.toJson(more, type)
    }

    @TypeConverter
    fun fromStringToMore(json: String): More {
        val gson = Gson()
        val type = object : TypeToken<More?>() {}.type
        return gson.fromJson(json, type)
    }
}
