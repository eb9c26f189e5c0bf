package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.player.ad.AdBreakInfo
import com.ixletor.vstb7.player.ad.AdInfo

/**
 * Dispatches advertisement-related events.
 */
internal fun CorePlayer.dispatchAdEvent(event: Int, params: Any?) {
	// Unknown event codes fall through and are ignored.
	when (event) {
		// Break events accept missing params; start, end and error casts throw on null.
		401 -> forEachAdEventListener { it.onAdBreakStart(params as? AdBreakInfo) }

		402 -> forEachAdEventListener { it.onAdBreakEnd(params as? AdBreakInfo) }

		403 -> forEachAdEventListener { it.onAdStart(params as AdInfo) }

		404 -> forEachAdEventListener { it.onAdEnd(params as AdInfo) }

		405 -> forEachAdEventListener { it.onAdError(params as Error) }
	}
}
