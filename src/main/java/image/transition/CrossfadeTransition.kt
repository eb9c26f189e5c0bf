package image.transition

import rgh.diskcache.DataSource
import rgh.drawable.CrossfadeDrawable
import rgh.result.ErrorResult
import rgh.result.ImageResult
import rgh.result.SuccessResult

/**
 * Cross-fade from the previous drawable to the new drawable over [durationMillis].
 *
 * @param durationMillis The duration of the transition animation in milliseconds.
 * @param preferExactIntrinsicSize Prefer exact intrinsic size for drawable whenever possible.
 */
class CrossfadeTransition constructor(
    private val target: ImageTarget,
    private val result: ImageResult,
    val durationMillis: Int,
    val preferExactIntrinsicSize: Boolean,
) : Transition {
    init {
        // A duration of zero or less is rejected when the transition is built.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }
    override fun transition() {
        // Fades from the target's current drawable to the result's drawable. fadeStart is false
        // only for a sampled success; errors and unsampled successes always set it.
        val drawable = CrossfadeDrawable(
            target.getDrawable(),
            result.getDrawable(),
            isCacheable = result.getRequest().isCacheable,
            durationMillis = durationMillis,
            fadeStart = result !is SuccessResult || !result.isSampled(),
            preferExactIntrinsicSize = preferExactIntrinsicSize,
        )
        // The target gets the cross-fading drawable, not the result's raw drawable.
        when (result) {
            is SuccessResult -> target.onSuccess(drawable)
            is ErrorResult -> target.onError(drawable)
        }
    }

    /**A [Factory] that creates [CrossfadeTransition] instances.*/
    class Factory constructor(
        private val durationMillis: Int = 100,
        private val preferExactIntrinsicSize: Boolean = false,
    ) : Transition.Factory {
        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: ImageTarget, result: ImageResult): Transition {
            // Failures never cross-fade. They fall back to the default factory.
            if (result !is SuccessResult) {
                return Transition.Factory.DEFAULT.create(target, result)
            }
            if (result.getDataSource() == DataSource.MEMORY_CACHE) {
                // Skip the transition if we're loading from the memory cache.
                return Transition.Factory.DEFAULT.create(target, result)
            }
            return CrossfadeTransition(target, result, durationMillis, preferExactIntrinsicSize)
        }

        /**
         * Two factories are equal when both settings match, so equivalent factories can be
         * compared as configuration.
         */
        override fun equals(other: Any?) = this === other || other is Factory &&
            durationMillis == other.durationMillis &&
            preferExactIntrinsicSize == other.preferExactIntrinsicSize

        /**
         * Stays consistent with equals. For example, 100 and false give 31 * 100 + 1237 = 4337.
         */
        override fun hashCode() = 31 * durationMillis + preferExactIntrinsicSize.hashCode()
    }
}
