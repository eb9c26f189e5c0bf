package com.ixletor.vstb7.player.internal

/**
 * Function object that returns the constant text "onAppPaused" on every call.
 */
private object OnAppPausedTag : () -> String {
	override fun invoke() = "onAppPaused"
}
