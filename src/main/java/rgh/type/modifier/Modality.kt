/*
 * Lists declaration modalities and derives one from three boolean flags.
 */
package rgh.type.modifier

enum class Modality {
    FINAL, 
    SEALED, 
    OPEN, 
    ABSTRACT;

    companion object Factory {
        fun fromFlags(isSealed: Boolean, isAbstract: Boolean, isOpen: Boolean): Modality {
            // Flags are checked in priority order, so fromFlags(false, true, true) gives ABSTRACT,
            // sealed beats both others, and no flags gives FINAL.
            return when {
                isSealed -> SEALED
                isAbstract -> ABSTRACT
                isOpen -> OPEN
                else -> FINAL
            }
        }
    }
}
