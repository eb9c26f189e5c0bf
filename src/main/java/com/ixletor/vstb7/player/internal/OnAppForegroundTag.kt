package com.ixletor.vstb7.player.internal

/**
 * Function object returning the fixed text "onAppForeground" whenever it is invoked.
 */
private object OnAppForegroundTag : (() -> String) {
	override fun invoke() = "onAppForeground"
}
