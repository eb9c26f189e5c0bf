/*
 * A Gson deserializer that picks the concrete page section subtype from the "section_type" string
 * and lets the context parse the same object into that class. It must be registered for
 * WatchPage.PageSection, and an unknown type becomes UnrecognizedSection instead of failing.
 */
package com.pelveria.msggo.api

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.pelveria.msggo.data.WatchPage

import java.lang.reflect.Type

class SectionDeserializer : JsonDeserializer<WatchPage.PageSection> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): WatchPage.PageSection {
        val jsonObject = json.asJsonObject
        val sectionType = jsonObject.get(TYPE).asString
        // Matching is exact and case-sensitive, so "Live" falls through to the else branch.
        when (sectionType) {
            // Deserializing to the concrete class rather than PageSection stops this deserializer
            // from being called again for the same object.
            TYPE_VOD -> return context.deserialize(
                jsonObject,
                WatchPage.PageSection.VodSection::class.java
            )
            TYPE_LIVE -> return context.deserialize(
                jsonObject,
                WatchPage.PageSection.LiveSection::class.java
            )
            TYPE_SHOW -> return context.deserialize(
                jsonObject,
                WatchPage.PageSection.ShowSection::class.java
            )
            TYPE_TEAMS -> return context.deserialize(
                jsonObject,
                WatchPage.PageSection.TeamAlertsSection::class.java
            )
            TYPE_COUNTDOWN -> return context.deserialize(
                jsonObject,
                WatchPage.PageSection.CountdownSection::class.java
            )
            else -> return context.deserialize(
                jsonObject,
                WatchPage.PageSection.UnrecognizedSection::class.java
            )
        }
    }

    /**
     * Holds the key and values read from each section's JSON object.
     */
    companion object {
        const val TYPE = "section_type"
        const val TYPE_VOD = "vod"
        const val TYPE_LIVE = "live"
        const val TYPE_SHOW = "show"
        const val TYPE_TEAMS = "teams"
        const val TYPE_COUNTDOWN = "countdown"
    }
}
