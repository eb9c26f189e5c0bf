package com.pelveria.msggo.data

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Unlike MvpdTypeConverter, this has no empty check. Gson returns null for an empty string despite
 * the non-null return type.
 */
class VersionControlItemTypeConverter {
    /**
     * Converts the given JSON string to a VersionControlItem instance
     * @param json JSON string that holds the VersionControlItem instance
     */
    @TypeConverter
    fun fromStringToMvpdList(json: String): Config.VersionControlItem {
        // Room picks this converter by its parameter and return types, not by the method name.
        val gson = Gson()
        val type = object: TypeToken<Config.VersionControlItem>() {}.type
        return gson.fromJson(json, type)
    }

    /**
     * Converts the given VersionControlItem instance to a JSON string
     * @param versionControlItem VersionControlItem instance to be converted to JSON string
     * @return JSON string representation of the given versionControlItem instance
     */
    @TypeConverter
    fun fromVersionControlItemToString(versionControlItem: Config.VersionControlItem): String {
        val gson = Gson()
        val type = object: TypeToken<Config.VersionControlItem>() {}.type
        return gson.toJson(versionControlItem, type)
    }
}
