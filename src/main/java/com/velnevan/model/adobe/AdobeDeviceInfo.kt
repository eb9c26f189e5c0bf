/*
 * Turns device details into JSON, with default-valued fields included, and then Base64-encodes
 * that JSON text. Every field except connectionType defaults to values read from Build when an
 * instance is created.
 */
package com.velnevan.model.adobe

import android.os.Build
import app.navigation.simpleClassName
import java.util.Base64
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class AdobeDeviceInfo(
    val model: String = Build.MODEL,
    val version: String = Build.DEVICE,
    val osName: String = "Android",
    val osVersion: String = Build.VERSION.RELEASE,
    val connectionType: String,
) {
    private fun toBase64(input: String) = input.toByteArray()
        .let(Base64.getEncoder()::encodeToString)

    /**
     * encodeDefaults is needed because osName and the Build-derived fields usually keep their
     * defaults and would otherwise be left out of the JSON.
     */
    private fun toJson() =
        Json { encodeDefaults = true }
            .encodeToString(serializer(), this)

    fun generateBase64() =
        toJson().also {
            simpleClassName()
            // Debug message is built but not logged.
            "deviceInfo json for adobe = $it"
        }.let(::toBase64)
}
