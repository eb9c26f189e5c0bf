/*
 * Presents an ExoPlayer download record as the app's Download type. The id, URI, state and
 * progress are read from the wrapped record on every access. App metadata, expiration and an
 * offline key set ID come from a JSON object that is parsed once from the request's data bytes. If
 * those bytes are not valid JSON, that object is null and the metadata-backed properties fall back
 * to an empty string, an empty array or zero.
 */
package com.ixletor.vstb7.player.offline.internal.exo

import com.google.android.exoplayer2.offline.Download as ExoDownload
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.offline.Download
import com.ixletor.vstb7.player.offline.model.DownloadState
import com.ixletor.vstb7.util.decodeBase64
import org.json.JSONException
import org.json.JSONObject

internal class ExoDownloadAdapter(
    internal val download: ExoDownload,
    downloadLogger: Logger? = null
) :
    Download {
    
    /**
     * Parsing happens once, at construction; a JSONException leaves this null and is logged only
     * when a logger was supplied.
     */
    private val metadataJSON = try {
        JSONObject(String(download.request.data))
    } catch (e: JSONException) {
        downloadLogger?.error { "Download parsing failed. Returning default values." }
        null
    }
    
    override val id: String
        get() = download.request.id
    
    override val mediaURL: String
        get() = download.request.uri.toString()
    
    /**
     * STATE_RESTARTING is reported as QUEUED, the same as STATE_QUEUED, and any state not listed
     * becomes STALE.
     */
    override val state: DownloadState
        get() = when (download.state) {
            ExoDownload.STATE_QUEUED -> DownloadState.QUEUED
            ExoDownload.STATE_STOPPED -> DownloadState.PAUSED
            ExoDownload.STATE_DOWNLOADING -> DownloadState.DOWNLOADING
            ExoDownload.STATE_COMPLETED -> DownloadState.COMPLETED
            ExoDownload.STATE_REMOVING -> DownloadState.REMOVING
            ExoDownload.STATE_FAILED -> DownloadState.FAILED
            ExoDownload.STATE_RESTARTING -> DownloadState.QUEUED
            else -> DownloadState.STALE
        }
    
    override val progressPercent: Float
        get() = download.percentDownloaded
    
    /**
     * The "" fallback applies only when parsing failed; if the JSON parsed but lacks this key,
     * getString throws JSONException.
     */
    override val metadata: String
        get() = metadataJSON?.getString("com.ixletor.vstb7.download.APP_METADATA") ?: ""
    
    /**
     * Unlike metadata and expiration, a missing key does not throw: optString supplies an empty
     * string, which is still handed to decodeBase64.
     */
    val keySetID: ByteArray
        get() = metadataJSON
            ?.optString("com.ixletor.vstb7.downlaod.OFFLINE_KEYSET_ID", "")
            ?.decodeBase64() ?: byteArrayOf()
    
    /**
     * As with metadata, 0L covers only unparsed data; a missing or non-numeric key makes getLong
     * throw.
     */
    override val expiration: Long
        get() = metadataJSON?.getLong("com.ixletor.vstb7.downlaod.APP_EXPIRATION") ?: 0L
    
    override fun toString(): String {
        return "id: $id" +
                ", mediaURL: $mediaURL" +
                ", state: $state" +
                ", progress: $progressPercent" +
                ", metadata: $metadata" +
                ", expiration: $expiration"
    }
}
