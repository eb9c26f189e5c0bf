/*
 * Picks the "en" value from the mapped localizations, or null when there is none.
 */
package app.quickplay.mapper

import com.velnevan.microservice_network.dto.quickplay.model.LocalizationDto
import com.velnevan.microservice_network.dto.quickplay.model.LocalizationMultiDto

internal fun List<LocalizationDto>?.englishText(): String? = toStringMap()["en"]

internal fun List<LocalizationMultiDto>?.englishSet(): Set<String>? = toSetMap()["en"]
