package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.player.model.TrackVariantInfo

class BitRateComparator<T> : Comparator<T> {
	/**
	 * Both arguments must be TrackVariantInfo, whatever T is, or the cast throws.
	 */
	override fun compare(first: T, second: T): Int {
		// Orders track variants by ascending bit rate
		return compareValues((first as TrackVariantInfo).bitRate, (second as TrackVariantInfo).bitRate)
	}
}
