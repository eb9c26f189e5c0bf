/*
 * Defines the license operations for an offline download: fetch a license while the download is
 * being prepared, then renew it, query its info or purge it. All of them suspend. Only
 * downloadLicense returns a bare ByteArray; the other three wrap their outcome in a Result.
 */
package com.ixletor.vstb7.player.offline.internal.exo

import com.google.android.exoplayer2.offline.DownloadHelper
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.player.offline.Download
import com.ixletor.vstb7.player.offline.model.DownloadRequest
import com.ixletor.vstb7.player.offline.model.LicenseInfo

internal interface LicenseHandler {
    
    suspend fun downloadLicense(
        downloadRequest: DownloadRequest,
        downloadHelper: DownloadHelper
    ): ByteArray
    
    suspend fun renewLicense(download: Download): Result<ByteArray, out Error>
    
    suspend fun requestLicenseInfo(download: Download): Result<LicenseInfo, out Error>
    
    suspend fun purgeLicense(download: Download): Result<Unit, out Error>
}
