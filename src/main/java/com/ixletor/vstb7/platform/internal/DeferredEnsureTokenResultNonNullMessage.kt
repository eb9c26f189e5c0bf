/*
 * A message supplier that returns fixed text saying deferredEnsureTokenResult is non-null.
 */
package com.ixletor.vstb7.platform.internal

internal object DeferredEnsureTokenResultNonNullMessage : () -> String {
    override fun invoke() = "deferredEnsureTokenResult is non-null"
}
