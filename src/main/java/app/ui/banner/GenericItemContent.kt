/*
 * Hands out one shared composable lambda, held in the companion, for use as a BoxScope content
 * slot.
 */
package app.ui.banner

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

class GenericItemContent {

    fun getGenericItemContent(): @Composable BoxScope.() -> Unit = genericItemContent

    companion object {
        val instance: GenericItemContent = GenericItemContent()

        // Empty image slot for GenericItem
        private var genericItemContent: @Composable BoxScope.() -> Unit = { }
    }
}
