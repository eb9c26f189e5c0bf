/*
 * Builds, prepares, caches and releases ExoPlayer DownloadHelper instances for download requests,
 * and picks which tracks they download. prepareContent releases any helper cached for the
 * request's mediaURL, creates a new one through downloadHelperFor, which stores it in
 * preparedDownloadHelpers before preparation, and then suspends in prepareAsync until the helper
 * is ready. chooseStreams then logs the tracks of the first period, clears the selections of every
 * period, adds a video selection capped near the preferred bitrate, and adds the preferred audio
 * and text languages. downloadLicense fetches DRM keys on the IO dispatcher and returns a
 * DrmSession failure as a Result.Failure. disposeContent releases the cached helper and removes it
 * from the cache.
 */
@file:JvmName("ExoDownloadMgrAdapterExt")

package com.ixletor.vstb7.player.offline.internal.exo

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.source.TrackGroupArray
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.player.internal.exo.util.buildDRMSessionManager
import com.ixletor.vstb7.player.model.MediaType
import com.ixletor.vstb7.player.offline.model.DownloadRequest
import java.io.IOException
import kotlin.coroutines.resumeWithException
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Margin added to the matched bitrate before it becomes the video cap, so the cap sits above that
 * track's bitrate; a match of 2,000,000 gives a cap of 2,001,024.
 */
const val ONE_KILO_BYTE = 1024

/**
 * sets the preferred audio streams
 */
internal fun addAudioStreams(request: DownloadRequest, helper: DownloadHelper) {
    with(helper) {
        request.downloadStreamPreference.preferredAudioVariants
            .map { it.languageCode }
            .toTypedArray()
            .also {
                // An empty preference list spreads no language codes into the call.
                addAudioLanguagesToSelection(*it)
            }
    }
}

/**
 * sets the preferred text streams
 */
internal fun addTextStreams(request: DownloadRequest, helper: DownloadHelper) {
    with(helper) {
        request.downloadStreamPreference.preferredTextVariants
            .map { it.languageCode }
            .toTypedArray()
            .also {
                // The leading true is the selectUndeterminedTextLanguage flag, so text tracks with
                // no declared language are selected as well.
                addTextLanguagesToSelection(true, *it)
            }
    }
}

/**
 * chooses the preferred track selection parameters
 */
internal fun ExoDownloadManagerAdapter.addVideoStreamSelections(
    context: Context,
    request: DownloadRequest,
    helper: DownloadHelper,
) {
    // Starts from the context's default parameters, so the optional bitrate cap is the only change
    // made here.
    val defaultSelectionParametersBuilder =
        DownloadHelper.getDefaultTrackSelectorParameters(context)
            .buildUpon()
    val videoMaxBitrate =
        request.downloadStreamPreference.preferredVideoVariant.bitRate
    // -1 stands for automatic bitrate selection
    if (videoMaxBitrate != -1) {
        // For example, a preference of 1,800,000 with video tracks at 1,000,000 and 2,000,000
        // resolves to 2,000,000, the nearer one.
        val closestMaximumBitrate = getClosestBitrateFor(videoMaxBitrate, helper)
        downloadLogger.trace { "choosing max bitrate as $closestMaximumBitrate for preferred value $videoMaxBitrate" }
        defaultSelectionParametersBuilder.setMaxVideoBitrate(closestMaximumBitrate + ONE_KILO_BYTE)
    }

    defaultSelectionParametersBuilder.build().also { selectionParameters ->
        for (index in 0 until helper.periodCount) {
            // The same parameters are added to each period; they add to any selection already
            // present, which is why chooseStreams clears first.
            helper.addTrackSelection(
                index,
                selectionParameters
            )
        }
    }
}

/**
 * chooses the preferred media streams based on the selection preference
 */
internal fun ExoDownloadManagerAdapter.chooseStreams(
    context: Context,
    request: DownloadRequest,
    helper: DownloadHelper
) {
    with(helper) {
        // Logging runs before the selections are changed, so it shows every available track.
        printStreamInfo(helper)
        for (index in 0 until periodCount) {
            // Without this clearing, repeated calls for the same helper would keep adding
            // selections.
            this.clearTrackSelections(index)
        }
        addVideoStreamSelections(context, request, helper)
    }
    // Audio and text languages are added after the video selection and on top of it, not in place
    // of it.
    addAudioStreams(request, helper)
    addTextStreams(request, helper)
}

/**
 * disposes the content related with the given request from the caches managed this adapter
 */
internal fun ExoDownloadManagerAdapter.disposeContent(request: DownloadRequest) {
    disposeDownloadHelper(request)
}

/**
 * disposes the prepared download helper associated with this download request
 */
internal fun ExoDownloadManagerAdapter.disposeDownloadHelper(request: DownloadRequest) {
    // The cache is keyed by mediaURL, so requests that share a URL share one entry, and a missing
    // entry makes this a no-op.
    preparedDownloadHelpers[request.mediaURL]?.also {
        downloadLogger.trace { "disposing helper ${request.mediaURL}" }
        it.release()
        // The entry is removed after release, so a later dispose for the same URL does nothing.
        preparedDownloadHelpers.remove(request.mediaURL)
    }
}

/**
 * obtains an initialized download helper for the given download request
 */
internal suspend fun ExoDownloadManagerAdapter.downloadHelperFor(
    context: Context,
    request: DownloadRequest,
): DownloadHelper {
    val mUri = Uri.parse(request.mediaURL)
    val dataSourceFactory = downloadDataSourceFactory
    val renderersFactory = this.renderersFactory
    // The DRM manager is built for every media type but is only passed for DASH, Smooth Streaming
    // and HLS; a null license URL is passed as an empty string.
    val drmSessionManager = buildDRMSessionManager(
        contentURL = request.mediaURL,
        drmScheme = request.drmScheme,
        licenseURL = request.drmLicenseURL ?: "",
        downloadID = request.id,
        drmRequestDelegate = drmDelegate,
        downloadManager = this,
        logger = downloadLogger,
    )

    val mediaItem: MediaItem = MediaItem.fromUri(mUri)
    // The helper is constructed on the main dispatcher, and this coroutine waits for it with
    // await.
    return coroutineScope.async(Dispatchers.Main) {
        when (request.mediaType) {
            MediaType.DASH,
            MediaType.SMOOTH_STREAMING,
            MediaType.HLS,
            -> {
                DownloadHelper.forMediaItem(
                    mediaItem,
                    DownloadHelper.getDefaultTrackSelectorParameters(context),
                    renderersFactory,
                    dataSourceFactory,
                    drmSessionManager,
                )
            }
            MediaType.OTHER -> {
                // Other media types use the plain factory without a custom data source, renderers
                // or DRM manager.
                DownloadHelper.forMediaItem(context, mediaItem)
            }
        }
    }.await().also {
        downloadLogger.trace {
            "prepared helper for ${request.mediaURL}"
        }
        // The helper is cached before it is prepared, so disposeDownloadHelper can release it even
        // while preparation is still pending.
        preparedDownloadHelpers[request.mediaURL] = it
    }
}

/**
 * downloads the license keys for the given request and returns the activation data.
 */
internal suspend fun ExoDownloadManagerAdapter.downloadLicense(
    request: DownloadRequest,
    helper: DownloadHelper
): Result<ByteArray, Error> {
    // The license handler runs on the IO dispatcher; its choice depends on both the media type and
    // the DRM scheme.
    return withContext(Dispatchers.IO) {
        val handler = licenseHandlerFactory.createLicenseHandler(
            mediaType = request.mediaType,
            drmScheme = request.drmScheme
        )
        try {
            Result.Success(handler.downloadLicense(downloadRequest = request, downloadHelper = helper))
        } catch (e: DrmSession.DrmSessionException) {
            downloadLogger.trace { "license_failure" }
            Result.Failure(
                Error(
                    errorCode = 8389125,
                    errorMessage = "Unable to Obtain License for the Download Candidate",
                    exception = e
                )
            )
        }
    }
}

/**
 * determines the closest maximum bitrate.
 * helps in determining the actual limit to be set on the adaptive video
 * selector.
 */
internal fun getClosesBitrateInTrackGroupFor(
    preferredBitrate: Int,
    trackGroupArray: TrackGroupArray
): Int {
    // With the maximum as the starting distance, the first track with a smaller difference
    // replaces the preferred value; if the array has no tracks, the preferred value is returned.
    var closestDifference = Int.MAX_VALUE
    var closestMaximumBitrate = preferredBitrate
    for (trackSet in 0 until trackGroupArray.length) {
        val trackGroup = trackGroupArray.get(trackSet)
        for (trackIndex in 0 until trackGroup.length) {
            val currentFormat = trackGroup.getFormat(trackIndex)
            val diff = abs(currentFormat.bitrate - preferredBitrate)
            // The comparison is strict, so on a tie the earlier track wins: with a preference of
            // 1,500,000 and tracks at 1,000,000 then 2,000,000, the result is 1,000,000.
            if (diff < closestDifference) {
                closestDifference = diff
                closestMaximumBitrate = currentFormat.bitrate
            }
        }
    }
    return closestMaximumBitrate
}

/**
 * determines the closest maximum bitrate.
 * helps in determining the actual limit to be set on the adaptive video
 * selector.
 */
internal fun ExoDownloadManagerAdapter.getClosestBitrateFor(
    preferredBitrate: Int,
    helper: DownloadHelper
): Int {
    // Only period 0 is inspected, and the first renderer reporting video with non-empty groups
    // decides the result.
    if (helper.periodCount > 0) {
        val mappedTrackInfo = helper.getMappedTrackInfo(0)
        for (index in 0 until mappedTrackInfo.rendererCount) {
            val trackType = mappedTrackInfo.getRendererType(index)
            val trackGroups = mappedTrackInfo.getTrackGroups(index)
            if (trackGroups.length != 0) {
                when (trackType) {
                    C.TRACK_TYPE_VIDEO -> {
                        return getClosesBitrateInTrackGroupFor(preferredBitrate, trackGroups)
                    }
                }
            }
        }
    }
    // Only the no-period case is logged; content without a video renderer also falls through to
    // the preferred value, but without a log entry.
    if (helper.periodCount <= 0)
        downloadLogger.trace { "no periods found, sending back the preferredBitrate" }
    return preferredBitrate
}

/**
 * returns a readable label for the given renderer type.
 */
internal fun ExoDownloadManagerAdapter.getRendererLabelFor(
    rendererType: Int
): String {
    // The labels are used only in log output, and unknown renderer types map to UNKNOWN with a
    // warning.
    return when (rendererType) {
        C.TRACK_TYPE_DEFAULT -> "DEFAULT"
        C.TRACK_TYPE_AUDIO -> "AUDIO"
        C.TRACK_TYPE_VIDEO -> "VIDEO"
        C.TRACK_TYPE_TEXT -> "TEXT"
        else -> {
            downloadLogger.warn { "Unsupported Track Type $rendererType" }
            "UNKNOWN"
        }
    }
}

/**
 * suspends until the helper is prepared; the helper is released when the caller is cancelled.
 */
internal suspend fun DownloadHelper.prepareAsync(): DownloadHelper =
    suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation {
            // Cancelling the waiting coroutine releases the helper, which stops a pending
            // preparation.
            this.release()
        }
        this.prepare(object : DownloadHelper.Callback {
            override fun onPrepared(helper: DownloadHelper) {
                // The prepared helper resumes the coroutine; a preparation IOException is rethrown
                // to the caller instead.
                cont.resumeWith(kotlin.Result.success(helper))
            }

            override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                cont.resumeWithException(e)
            }

        })
    }

/**
 * drops any previously prepared helper for the request and prepares a new one.
 */
internal suspend fun ExoDownloadManagerAdapter.prepareContent(
    context: Context,
    request: DownloadRequest,
): DownloadHelper {
    return withContext(Dispatchers.IO) {
        // Any earlier helper for the same URL is released first, so its cache entry is not
        // overwritten while still holding resources.
        disposeDownloadHelper(request)
        // downloadHelperFor has already cached the new helper; if preparation fails, that
        // unprepared helper stays in the cache.
        downloadHelperFor(context, request).prepareAsync()
    }
}


/**
 * Traverses the media streams and logs the result.
 */
internal fun ExoDownloadManagerAdapter.printStreamInfo(
    helper: DownloadHelper
) {
    downloadLogger.trace { "===== stream_info ====" }
    // This guard makes sure getMappedTrackInfo(0) is only called when a first period exists.
    if (helper.periodCount <= 0) {
        downloadLogger.trace {
            "media has no periods."
        }
        return
    }
    with(helper) {
        val mappedTrackInfo = getMappedTrackInfo(/* periodIndex= */ 0)
        for (index in 0 until mappedTrackInfo.rendererCount) {
            val trackType = mappedTrackInfo.getRendererType(index)
            val trackGroups = mappedTrackInfo.getTrackGroups(index)
            // Renderers with no track groups are skipped, so they produce no log line at all.
            if (trackGroups.length != 0) {
                printTrackGroupInfo(
                    getRendererLabelFor(trackType), trackGroups
                )
            }
        }
    }
    downloadLogger.trace {
        "===== stream_info-end ===="
    }
}

/**
 * derives the exoplayer formatting on the given track group and prints it.
 */
internal fun ExoDownloadManagerAdapter.printTrackGroupInfo(
    trackLabel: String, trackGroupArray: TrackGroupArray
) {
    // An empty array logs a single line rather than nothing.
    if (trackGroupArray.isEmpty()) {
        downloadLogger.trace { "$trackLabel: No Mapped Streams" }
        return
    }
    for (i in 0 until trackGroupArray.length) {
        val trackGroup = trackGroupArray.get(i)
        for (j in 0 until trackGroup.length) {
            val trackStatus = trackGroup.getFormat(j)
            // The lambda defers building the Format log string until the logger evaluates the
            // message.
            downloadLogger.trace {
                "$trackLabel: ${Format.toLogString(trackStatus)}"
            }
        }
    }
}
