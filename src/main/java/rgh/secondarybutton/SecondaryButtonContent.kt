/*
 * Holds one composable lambda, created through composableLambdaInstance, that emits the secondary
 * button label through T.b. The singleton SecondaryButtonLabel supplies its body, and invoke
 * forwards to renderLabel.
 */
package rgh.secondarybutton

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import rgh.d0.z
import rgh.n0.T

object SecondaryButtonContent {

    val content: Function3<z, Composer, Int, Unit> =
        composableLambdaInstance(-387889257, false, SecondaryButtonLabel) as Function3<z, Composer, Int, Unit>

    private object SecondaryButtonLabel : Function3<z, Composer, Int, Unit> {

        private fun renderLabel(secondaryButton: z, composer: Composer, changed: Int) {
            // When the masked flags equal 16 and the composer is skipping, skipToGroupEnd keeps
            // the earlier output instead of rendering again.
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                T.b(
                    Strings.secondaryButtonLabel().resolve(composer, 6),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070,
                )
            }
        }

        override fun invoke(p1: z, p2: Composer, p3: Int) {
            renderLabel(p1, p2, p3)
        }
    }
}
