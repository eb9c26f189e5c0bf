/*
 * Implements LicenseHandler without doing any license work. Each call returns at once, and every
 * Result is a success carrying empty bytes, a LicenseInfo of zeros or Unit.
 */
package com.ixletor.vstb7.player.offline.internal.exo

import com.google.android.exoplayer2.offline.DownloadHelper
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.player.offline.Download
import com.ixletor.vstb7.player.offline.model.DownloadRequest
import com.ixletor.vstb7.player.offline.model.LicenseInfo

internal class NoOpLicenseHandler : LicenseHandler {
    
    override suspend fun downloadLicense(
        downloadRequest: DownloadRequest,
        downloadHelper: DownloadHelper
    ): ByteArray {
        // Callers receive an empty array rather than an error.
        return byteArrayOf()
    }
    
    override suspend fun renewLicense(download: Download): Result<ByteArray, out Error> {
        return Result.Success(byteArrayOf())
    }
    
    override suspend fun requestLicenseInfo(download: Download): Result<LicenseInfo, out Error> {
        // Both LicenseInfo values are zero.
        return Result.Success(LicenseInfo(0L, 0L))
    }
    
    override suspend fun purgeLicense(download: Download): Result<Unit, out Error> {
        return Result.Success(Unit)
    }
}
