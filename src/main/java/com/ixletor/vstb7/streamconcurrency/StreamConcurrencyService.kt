/*
 * Suspending calls that register and remove a client's stream, each returning Unit on success or
 * an Error.
 */
package com.ixletor.vstb7.streamconcurrency

import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.platform.PlatformClient

interface StreamConcurrencyService {
    suspend fun putStream(client: PlatformClient): Result<Unit, Error>
    suspend fun deleteStream(client: PlatformClient): Result<Unit, Error>
}
