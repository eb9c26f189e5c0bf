/*
 * Turns team DTOs into TeamInformation models, replacing every null field with an empty default.
 */
package app.quickplay.mapper

import app.content.TeamInformation
import com.velnevan.microservice_network.dto.quickplay.model.item.TeamInformationDto

/**
 * Plain fields and imageAssets default through orEmpty, and the three localized fields through
 * toStringMap, so a missing value never reaches TeamInformation as null; a null list gives an
 * empty list.
 */
internal fun List<TeamInformationDto>?.toTeams(): List<TeamInformation> =
    this
        ?.map { dto ->
            TeamInformation(
                id = dto.id.orEmpty(),
                code = dto.code.orEmpty(),
                statsExternalId = dto.statsExternalId.orEmpty(),
                type = dto.type.orEmpty(),
                localizedShortName = dto.localizedShortName.toStringMap(),
                localizedName = dto.localizedName.toStringMap(),
                localizedDescription = dto.localizedDescription.toStringMap(),
                imageAssets = dto.imageAssets.orEmpty(),
                regionName = dto.regionName.orEmpty(),
                regionCode = dto.regionCode.orEmpty(),
                color = dto.color.orEmpty(),
            )
        }.orEmpty()
