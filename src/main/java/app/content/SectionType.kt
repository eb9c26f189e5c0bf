package app.content

sealed class SectionType(
    open val name: String
) {
    data class Unknown(override val name: String) : SectionType(name)
    data object Collection : SectionType("Collection")

    companion object {
        fun from(name: String?): SectionType {
            // Match the name against the singleton subclasses; anything else is kept as Unknown
            val type = SectionType::class.sealedSubclasses.find {
                // Unknown is a data class, so its objectInstance is null and it never matches.
                val instance = it.objectInstance
                instance != null && instance.name == name
            }?.objectInstance

            // A null name becomes Unknown("").
            return type ?: Unknown(name ?: "")
        }
    }
}
