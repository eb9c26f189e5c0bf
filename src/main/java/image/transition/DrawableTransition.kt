/*
 * Applies a result's drawable to the target at once, with no animation. Transition.Factory.DEFAULT
 * builds these, and the crossfade factory falls back to it for errors and memory-cache hits.
 */
package image.transition

import rgh.result.ErrorResult
import rgh.result.ImageResult
import rgh.result.SuccessResult

/**The default transition.*/
class DrawableTransition(private val target: ImageTarget, private val result: ImageResult) : Transition {
    override fun transition() {
        // Result types other than these two are ignored, leaving the target unchanged.
        when (result) {
            is SuccessResult -> target.onSuccess(result.getDrawable())
            is ErrorResult -> target.onError(result.getDrawable())
        }
    }
    /**
     * The Factory holds no settings, so every instance equals every other and they share one hash.
     */
    class Factory : Transition.Factory { override fun create(target: ImageTarget, result: ImageResult): Transition = DrawableTransition(target, result);override fun equals(other: Any?) = other is Factory;override fun hashCode() = javaClass.hashCode() }
}
