package com.ixletor.vstb7.player.internal

/**
 * Function object returning the fixed text "onAppResumed" whenever it is invoked.
 */
private object OnAppResumedTag : () -> String {
	override fun invoke() = "onAppResumed"
}
