/*
 * Routes ad event codes to every registered ad event listener. Break events pass the params as
 * AdBreakInfo or null if they are another type, while the other ad events cast them strictly.
 * Unknown codes are ignored.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.player.PlayerAdapter
import com.ixletor.vstb7.player.ad.AdBreakInfo
import com.ixletor.vstb7.player.ad.AdInfo

/**
 * Dispatches advertisement-related events.
 */
internal fun CorePlayer.dispatchAdEvent(event: Int, params: Any?) {
	when (event) {
		PlayerAdapter.EV_AD_BREAK_STARTED -> forEachAdEventListener { it.onAdBreakStart(params as? AdBreakInfo) }

		PlayerAdapter.EV_AD_BREAK_ENDED -> forEachAdEventListener { it.onAdBreakEnd(params as? AdBreakInfo) }

		// params must be an AdInfo here (an Error for EV_AD_ERROR); any other value, null
		// included, makes the cast throw.
		PlayerAdapter.EV_AD_STARTED -> forEachAdEventListener { it.onAdStart(params as AdInfo) }

		PlayerAdapter.EV_AD_ENDED -> forEachAdEventListener { it.onAdEnd(params as AdInfo) }

		PlayerAdapter.EV_AD_ERROR -> forEachAdEventListener { it.onAdError(params as Error) }
	}
}
