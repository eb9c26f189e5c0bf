/*
 * Lets Room keep a FeedbackEmail object in one text column by turning it into a JSON string with
 * Gson and back. Both directions create a new Gson per call and neither checks for empty input.
 */
package com.pelveria.msggo.data

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelveria.msggo.data.Config.FeedbackEmail

class FeedbackEmailTypeConverter {
    @TypeConverter
    fun fromFeedbackEmailToString(feedbackEmail: FeedbackEmail): String {
        val gson = Gson()
        val type = object : TypeToken<FeedbackEmail?>() {}.type
        return gson.toJson(feedbackEmail, type)
    }

    @TypeConverter
    fun fromStringToFeedbackEmail(json: String): FeedbackEmail {
        val gson = Gson()
        val type = object : TypeToken<FeedbackEmail?>() {}.type
        return gson.fromJson(json, type)
    }
}
