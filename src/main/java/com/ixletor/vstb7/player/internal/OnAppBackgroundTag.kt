package com.ixletor.vstb7.player.internal

/**
 * Function object that returns the constant text "onAppBackground" on every call.
 */
private object OnAppBackgroundTag : () -> String {
	override fun invoke() = "onAppBackground"
}
