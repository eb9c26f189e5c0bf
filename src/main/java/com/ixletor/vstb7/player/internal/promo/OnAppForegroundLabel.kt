/*
 * Lambda that returns the fixed onAppForeground label text each time.
 */
package com.ixletor.vstb7.player.internal.promo

internal val OnAppForegroundLabel = { "onAppForeground" }
