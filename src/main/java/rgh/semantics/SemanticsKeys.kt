package rgh.semantics

/**
 * The false argument sets isImportantForAccessibility; merging returns the parent's value.
 */
object SemanticsKeys {
    val testTagsAsResourceIdKey: SemanticsPropertyKey<Boolean> =
        SemanticsPropertyKey("TestTagsAsResourceId", false) { parentValue, _ ->
            // The parent's value wins when merging
            parentValue
        }
}
