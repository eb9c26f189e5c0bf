package com.ixletor.vstb7.heartbeat

import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error

/**
 * Only deviceId is required by both calls, and deleteStream takes nothing else. Each call returns
 * Result<Unit, Error>, so a success carries no data beyond the fact that it completed.
 */
interface StreamConcurrencyService {

    /**
     * Performs a "put" operation to establish the stream concurrency
     *
     * @param deviceId The device ID
     * @param contentId The content ID
     * @param catalogType An optional catalog type
     * @param primaryContentId An optional primary content ID
     *
     * @see [Result]
     */
    suspend fun putStream(
        deviceId: String,
        contentId: String? = null,
        catalogType: String? = null,
        primaryContentId: String? = null
    ):
            Result<Unit, Error>

    /**
     * Performs a "delete" operation to delete the established stream
     *
     * @param deviceId The device ID
     *
     * @see [Result]
     */
    suspend fun deleteStream(deviceId: String):
            Result<Unit, Error>
}
