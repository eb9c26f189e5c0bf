/*
 * A message supplier that returns fixed text announcing that a cached token is returned.
 */
package com.ixletor.vstb7.platform.internal

internal object ReturningCachedTokenMessage : () -> String {
    override fun invoke() = "returning cached token"
}
