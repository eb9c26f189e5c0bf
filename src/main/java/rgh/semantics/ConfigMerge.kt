package rgh.semantics

/**
 * A null first entry means both label and action come from m2.
 */
object ConfigMerge : Function2<SemanticsEntry<Function<Boolean>>?,
        SemanticsEntry<Function<Boolean>>, SemanticsEntry<Function<Boolean>>> {

    override fun invoke(
        m1: SemanticsEntry<Function<Boolean>>?,
        m2: SemanticsEntry<Function<Boolean>>,
    ): SemanticsEntry<Function<Boolean>> {
        // Values of the first entry win; missing ones are taken from the second
        return SemanticsEntry(m1?.label?:m2.label,m1?.action?:m2.action)

    }
}
