/*
 * Flattens localization DTO lists into maps keyed by language code, and treats a null list as
 * empty.
 */
package app.quickplay.mapper

import com.velnevan.microservice_network.dto.quickplay.model.LocalizationDto
import com.velnevan.microservice_network.dto.quickplay.model.LocalizationMultiDto

/**
 * With duplicate language codes, associate keeps the last entry for each code.
 */
internal fun List<LocalizationDto>?.toStringMap(): Map<String, String> =
    this
        ?.associate { it.languageCode.orEmpty() to it.entry.orEmpty() }
        ?: mutableMapOf()

/**
 * Entries sharing a code are merged into one set; DTOs missing a code or entries are skipped.
 */
internal fun List<LocalizationMultiDto>?.toSetMap(): Map<String, Set<String>> {
    val out = mutableMapOf<String, MutableSet<String>>()
    this?.forEach { dto ->
        val code = dto.languageCode
        val entries = dto.entries
        if (code != null && entries != null) {
            out.getOrPut(code) { mutableSetOf() }.addAll(entries)
        }
    }
    return out
}
