/*
 * Supplies text listing the available track variants through the set's own string form.
 */
package com.ixletor.vstb7.player.internal.exo

import com.ixletor.vstb7.player.model.TrackVariantInfo

 class AvailableVariantsMessage(private val availableVariants: Set<TrackVariantInfo>) : Function0<String> {
    override fun invoke(): String = "availableVariants $availableVariants"
}
