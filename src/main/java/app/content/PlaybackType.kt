/*
 * Names the kinds of playable content, where each singleton subtype has a lowercase name used for
 * lookup and a separate display label from toString. The from function turns a name back into a
 * subtype and falls back to UnknownType, and the two lists group the episode type and the live
 * types.
 */
package app.content

/**
 * from() compares against name, while toString returns a different label, so ZipType has the name
 * "zip" but prints as ZipCode.
 */
sealed class PlaybackType(open val name: String) {
    data object ChannelType : PlaybackType("channel") {
        override fun toString(): String {
            return "LiveChannel"
        }
    }

    data object LiveEventType : PlaybackType("liveevent") {
        override fun toString(): String {
            return "LiveEvent"
        }
    }

    data object EpisodeType : PlaybackType("episode") {
        override fun toString(): String {
            return "Episode"
        }
    }

    data object PromotionType : PlaybackType("promotion") {
        override fun toString(): String {
            return "PromoImage"
        }
    }

    data object ShowType : PlaybackType("show") {
        override fun toString(): String {
            return "Show"
        }
    }

    data object TeamType : PlaybackType("team") {
        override fun toString(): String {
            return "Team"
        }
    }


    data object ZipType : PlaybackType("zip") {
        override fun toString(): String {
            return "ZipCode"
        }
    }

    data object ProgramType : PlaybackType("program") {
        override fun toString(): String {
            return "EpgProgram"
        }
    }

    data object AiringType : PlaybackType("airing") {
        override fun toString(): String {
            return "EpgSchedule"
        }
    }

    data class UnknownType(override val name: String) : PlaybackType(name) {
        override fun toString(): String {
            return "Unknown(name=$name)"
        }
    }

    /**
     * The lookup walks sealedSubclasses and skips UnknownType, whose objectInstance is null
     * because it is a class. The comparison is case-sensitive, so "airing" gives AiringType while
     * "Airing" gives UnknownType("Airing"), and a null name gives UnknownType with an empty name.
     */
    companion object {
        // Finds the singleton subtype with the given name; anything else becomes UnknownType.
        fun from(name: String?): PlaybackType =
            PlaybackType::class.sealedSubclasses
                .firstOrNull { it.objectInstance?.name?.equals(name) == true }
                ?.objectInstance ?: UnknownType(name ?: "")

        val vodPlaybackTypes: List<PlaybackType> =
            listOf(
                EpisodeType,
            )

        val livePlaybackTypes: List<PlaybackType> =
            listOf(
                ChannelType,
                LiveEventType,
            )
    }
}
