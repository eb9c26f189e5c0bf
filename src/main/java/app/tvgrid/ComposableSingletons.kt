package app.tvgrid

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Shared composable lambda holding the empty content of a generic item.
 */
object ComposableSingletons {

    @Suppress("UNCHECKED_CAST")
    val composableContent: @Composable ColumnScope.() -> Unit =
        composableLambdaInstance(-1696204784, false,
            GenericItemLambda::drawGenericItem) as @Composable ColumnScope.() -> Unit

    /** Body of the generic item lambda; it draws nothing. */
    private object GenericItemLambda {
        fun drawGenericItem(@Suppress("UNUSED_PARAMETER") scope: ColumnScope, composer: Composer, changed: Int) {
            // Skip the group when the inputs are unchanged.
            if ((changed and 0x51) == 16 && composer.skipping) {
                // Reached only when the changed bits equal 16 under mask 0x51 and the composer
                // allows skipping; the body draws nothing either way.
                composer.skipToGroupEnd()
            }
        }
    }
}
