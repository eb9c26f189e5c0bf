package com.ixletor.vstb7.platform

import kotlinx.coroutines.CoroutineScope

/**
 * Public abstraction to provide a CoroutineScope to the ContentAuthorizer module.
 */
interface CoroutineScopeContainer {
    val coroutineScope: CoroutineScope
}
