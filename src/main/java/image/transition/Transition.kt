package image.transition

import rgh.result.ImageResult

/**
 * The transition to apply after an image request completes successfully or fails.
 */
interface Transition {
    fun transition()
    /**
     * DEFAULT delivers the result to the target without animation, through DrawableTransition.
     */
    fun interface Factory { fun create(target: ImageTarget, result: ImageResult): Transition;companion object { @JvmField val DEFAULT: Factory = DrawableTransition.Factory() } }
}
