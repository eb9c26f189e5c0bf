// Stand-in for androidx.tv:tv-foundation (not served by the registry): only the members the TV
// screens call, handing on to Compose foundation's lazy layouts.
package androidx.tv.foundation

/** Where a focused child is pivoted in a TV lazy list; the stand-in lists keep the default scrolling. */
class PivotOffsets(
    val parentFraction: Float = 0.3f,
    val childFraction: Float = 0f,
)
