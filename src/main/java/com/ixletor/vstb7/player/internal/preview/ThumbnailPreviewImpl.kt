/*
 * Serves thumbnail images for timeline positions by cutting them out of sprite sheets. Each sprite
 * is a JPEG grid of noOfColumns by noOfRows frames, one frame every keyframeDurationMs, fetched
 * from endpointURL. getThumbnail looks for the covering sprite first as a decoded bitmap in
 * memory, then as JPEG bytes on disk, and otherwise downloads it, parking the caller's handler in
 * pendingHandlers until the sprite arrives. At construction a background prefetch fills the disk
 * cache in an order chosen from the player's initial position, and requests made while it runs are
 * queued for it to answer. All downloads run in one supervisor scope on the IO dispatcher, and
 * moving playbackState to STOPPING or IDLE clears the cache and cancels that scope.
 */
package com.ixletor.vstb7.player.internal.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.ixletor.vstb7.cache.BitmapInfo
import com.ixletor.vstb7.cache.CacheStrategy
import com.ixletor.vstb7.cache.DefaultConfig
import com.ixletor.vstb7.cache.ImageCache
import com.ixletor.vstb7.cache.ImageRetrieveInfo
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.internal.defaultCorePlayerLogger
import com.ixletor.vstb7.player.model.PlaybackState
import com.ixletor.vstb7.player.preview.ThumbnailPreviewConfig
import java.net.URL
import java.util.Collections
import kotlin.math.ceil
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every sprite URL comes from substituting a 1-based sprite number for '~index~' in endpointURL.
 * playerInitialPositionMs is read only to choose the prefetch order, and
 * maxConcurrentThumbnailDownloads sizes both the sequential prefetch batches and the cap on
 * on-demand downloads.
 */
internal class ThumbnailPreviewImpl(

    private val appContext: Context,
    private val endpointURL:String,
    private val videoDurationMs: Long,
    private val maxConcurrentThumbnailDownloads: Int,
    private val thumbnailPreviewConfig: ThumbnailPreviewConfig?,
    private val playerInitialPositionMs: Long

) : ThumbnailPreview {

    private val logger: Logger = defaultCorePlayerLogger

    /**
     * Receives exceptions that escape coroutines launched in coroutineScope, such as a failed
     * download or the rethrow in downloadAndCacheSprite, and only logs them. Because the scope
     * uses a SupervisorJob, one failure does not cancel the other downloads.
     */
    private val errorHandler = CoroutineExceptionHandler { _, _ ->
        logger.error { "Error occurred in getting thumbnail" }
    }

    /**
     * Missing config fields fall back to defaults: a 10 by 10 grid of 192 by 108 frames, one frame
     * per 6000 ms, with prefetch and deletion from disk on exit both enabled.
     */
    private val noOfColumns: Int = thumbnailPreviewConfig?.noOfColumns  ?: 10
    private val noOfRows: Int = thumbnailPreviewConfig?.noOfRows  ?: 10
    private val thumbnailHeight: Int = thumbnailPreviewConfig?.thumbnailHeight ?: 108
    private val thumbnailWidth: Int = thumbnailPreviewConfig?.thumbnailWidth ?: 192
    private val keyframeDurationMs: Long = thumbnailPreviewConfig?.keyframeDurationMs ?:6000
    private val isPrefetchRequired: Boolean = thumbnailPreviewConfig?.isPrefetchRequired ?: true
    private val shouldDeleteFromDiskOnExit : Boolean = thumbnailPreviewConfig?.shouldDeleteFromDiskOnExit ?: true


    /**
     * Shared by prefetch and on-demand downloads, and cancelled by the playback state observer.
     */
    private var coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + errorHandler + Dispatchers.IO)
    /**
     * Each entry pairs a requested position with the callback waiting for it, and entries are
     * matched to a sprite by recomputing the sprite URL from the position. The list is
     * synchronised because callers and IO coroutines both add and remove entries.
     */
    private val pendingHandlers: MutableList<Pair<Long, (Bitmap?) -> Unit>> = Collections.synchronizedList(mutableListOf())
    private var isPrefetching = false
    /**
     * URLs that have an on-demand download running, so a second request for the same sprite queues
     * its handler instead of starting another download.
     */
    private val downloadsInProgressTracker: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * On-demand download jobs with their URLs, in launch order; the head of the list is the oldest
     * job and is the one limitConcurrentDownloads cancels.
     */
    private var downloadingJobs : MutableList<Pair<Job, String>> = mutableListOf()
    /**
     * Time covered by one sprite; with defaults this is 10 x 10 x 6000 = 600,000 ms.
     */
    private val eachSpriteDurationMs = noOfColumns*noOfRows*keyframeDurationMs
    /**
     * Estimated size of a decoded sprite at 4 bytes per pixel; with defaults 192 x 108 x 100 x 4 /
     * 1024 = 8100 KB, which is checked against free heap before every decode.
     */
    private val eachSpriteSizeKb = thumbnailWidth*thumbnailHeight*noOfColumns*noOfRows*4/1024
    /**
     * Lateinit, so reading playbackState before it is first set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var internalPlaybackState : PlaybackState
    private val imageCacheConfig = DefaultConfig()

    /**
     * Starts at IDLE, so only a real change of state runs the handler; a first assignment of IDLE
     * does nothing.
     */
    private var playbackStateChangeObserver: PlaybackState by Delegates.observable(PlaybackState.IDLE) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            // Stopping or going idle releases the cached sprites and cancels every download and
            // prefetch coroutine running in the scope.
            if(PlaybackState.STOPPING == newValue|| PlaybackState.IDLE == newValue ) {
                if(shouldDeleteFromDiskOnExit) logger.trace { "Removing all sprites from the cache" } else {logger.trace { "Removing sprites only from memory but not disk"}}
                spriteCache.removeAll(shouldDeleteFromDiskOnExit)
                coroutineScope.cancel()
            }
        }
    }

    override var playbackState: PlaybackState
        get() = internalPlaybackState
        set(value) {
            internalPlaybackState = value
            // The delegate is assigned after the backing field, so the observer's cleanup runs
            // with internalPlaybackState already updated.
            playbackStateChangeObserver = value
        }


    /**
     * Holds each sprite in two forms under the same URL key: compressed JPEG bytes under the DISK
     * policy and decoded bitmaps under the MEMORY policy.
     */
    private lateinit var spriteCache : ImageCache

    private var alreadyPrefetchedSprites = false

    companion object
    {
        // When this is true before construction, the cache is not created and prefetch does not
        // start, so spriteCache stays uninitialised and any path that reads it throws.
        var isRunningUnitTests: Boolean = false
    }

    init {
        // Cache creation and prefetching are skipped when running unit tests
        if (!isRunningUnitTests) {
            spriteCache = ImageCache.Factory.createImageCache(appContext, imageCacheConfig)

            // On a fresh instance both guards are still false, so prefetch starts whenever the
            // config asks for it.
            if (isPrefetchRequired && !alreadyPrefetchedSprites && !isPrefetching) {
                alreadyPrefetchedSprites = true

                coroutineScope.launch(Dispatchers.IO) {
                    // isPrefetching is set inside the coroutine, so a getThumbnail call made
                    // before the coroutine starts sees false and downloads its sprite directly.
                    isPrefetching = true
                    prefetchSprites()
                }
            }
        }

        logger.trace { "Thumbnail preview initialised" }
        logger.trace {"Each sprite needs $eachSpriteSizeKb to be stored"}
    }

    /**
     * Reads the whole response body into memory. Network errors propagate to the caller, which
     * decides whether waiting handlers are answered.
     */
    private suspend fun downloadCompressedSprite(spriteURL: String): ByteArray {
        val spriteJpeg : ByteArray = withContext(Dispatchers.IO) {
            FirebasePerfUrlConnection.openStream(URL(spriteURL)).use { it.readBytes() }
        }

        return spriteJpeg
    }

    /**
     * Takes Any because cache lookups return untyped values. A non-ByteArray argument raises a
     * ClassCastException, which is a RuntimeException and so ends in null, the same as an
     * undecodable image. It also returns null when the heap check fails.
     */
    private fun getDecodedSprite(spriteJPEG: Any): Bitmap? {
        if (hasEnoughMemory(eachSpriteSizeKb)) {
            try {
                return BitmapFactory.decodeByteArray(spriteJPEG as ByteArray, 0, spriteJPEG.size)
            } catch (e: RuntimeException) {
                logger.trace {"Error occurred in reading image file : $e"}
            }
        } else {
            logger.trace {"Memory not sufficient to decode the image"}
        }

        return null
    }

    private fun getSpriteURLBySpriteNumber(spriteNumber: Long): String {
        // Replaces every '~index~' occurrence with the number; sprite numbers start at 1.
        return endpointURL.replace("~index~", "$spriteNumber")
    }

    private fun getSpriteURLByTimelinePosition(positionMs: Long): String {
        // Without this shift, a position exactly at the end would map to one sprite past the last.
        // With 1,200,000 ms of video and 600,000 ms per sprite, 1,200,000 / 600,000 + 1 = 3, while
        // 1,199,990 gives sprite 2.
        val spritePositionMs = if (positionMs == videoDurationMs) positionMs - 10 else positionMs
        return endpointURL.replace("~index~", "${((spritePositionMs / eachSpriteDurationMs) + 1)}")
    }

    private fun fulfillPendingHandlersForSprite(spriteURL: String, sprite: Any) {
        // A Bitmap from a fresh download is used as is, while JPEG bytes from prefetch are decoded
        // here. If decoding yields null, the waiting handlers stay in the list.
        val decodedSprite = (sprite as? Bitmap) ?: getDecodedSprite(sprite)

        if (decodedSprite != null) {
            answerPendingHandlersForSprite(spriteURL) { positionMs ->
                logger.trace { "Fulfilling pending handler for position $positionMs" }
                getThumbnailFromSprite(decodedSprite, positionMs)
            }
        }
    }

    private fun failPendingHandlersForSprite(spriteURL: String) =
        answerPendingHandlersForSprite(spriteURL) { null }

    /**
     * Loops over a snapshot because entries are removed during the loop and other threads may add
     * to the list. Each matching entry is cropped, removed and then called.
     */
    private fun answerPendingHandlersForSprite(spriteURL: String, thumbnailAt: (Long) -> Bitmap?) {
        for (pendingHandler in pendingHandlers.toList()) {
            // Positions in the list are not rounded, but rounding down to a keyframe multiple, as
            // getThumbnail does, does not change the sprite number, because a sprite spans a whole
            // number of keyframes.
            if (getSpriteURLByTimelinePosition(pendingHandler.first) == spriteURL) {
                val thumbnail = thumbnailAt(pendingHandler.first)
                pendingHandlers.remove(pendingHandler)
                pendingHandler.second(thumbnail)
            }
        }
    }

    private fun downloadAndCacheSprite(
        positionMs: Long,
        spriteURL: String,
        thumbnailHandler: (Bitmap?) -> Unit) {
            logger.trace {"Image not found in cache"}
            val job : Job
            // Only one download runs per URL. Every request for the sprite waits in pendingHandlers.
            pendingHandlers.add(Pair(positionMs, thumbnailHandler))
            if (!downloadsInProgressTracker.contains(spriteURL)) {
                downloadsInProgressTracker.add(spriteURL)
                // Finished jobs are pruned first so they do not count toward the concurrency
                // limit.
                removeCompletedDownloads()
                // At the limit, only the oldest job is cancelled and its URL untracked, so a later
                // request for that sprite can start a new download.
                limitConcurrentDownloads()

                job = coroutineScope.launch(Dispatchers.IO) {
                    withContext(Dispatchers.IO) {
                        try {
                            val compressedSprite = downloadCompressedSprite(spriteURL)
                            // The URL is untracked as soon as the bytes arrive, before caching and
                            // decoding.
                            downloadsInProgressTracker.remove(spriteURL)

                            // The JPEG bytes go to disk before decoding, so the download is kept
                            // even if the decode fails for lack of memory.
                            spriteCache.addImage(spriteURL,CacheStrategy(compressedSprite, ImageCache.CacheUsagePolicy.DISK))

                            val decodedSprite = getDecodedSprite(compressedSprite)
                            if (decodedSprite != null) {
                                spriteCache.addImage(spriteURL,CacheStrategy(BitmapInfo(decodedSprite), ImageCache.CacheUsagePolicy.MEMORY))
                                // Passing the Bitmap lets fulfillPendingHandlersForSprite skip a
                                // second decode.
                                fulfillPendingHandlersForSprite(spriteURL, decodedSprite)
                            } else {
                                failPendingHandlersForSprite(spriteURL)
                            }
                        } catch (e: Exception) {
                            // Any exception, a CancellationException included, clears the URL and
                            // answers the waiting handlers with null before it is rethrown.
                            // Exceptions other than cancellation then reach errorHandler.
                            downloadsInProgressTracker.remove(spriteURL)
                            failPendingHandlersForSprite(spriteURL)
                            throw e
                        }
                    }
                }
                // A job is recorded only when a download actually starts; requests that were only
                // queued add nothing here.
                downloadingJobs.add(Pair(job, spriteURL))
            } else {
                logger.trace {"Sprite download in progress for position $positionMs"}
            }

    }

    private fun hasEnoughMemory(requiredSizeInKb: Int): Boolean {
        val runtime = Runtime.getRuntime()
        // Used heap is total minus free, and the headroom is the heap ceiling minus that. The
        // comparison is strict, so a request equal to the headroom fails.
        val usedMemoryInKb = ((runtime.totalMemory() - runtime.freeMemory())/1024).toInt()
        val maximumMemoryInKb = (runtime.maxMemory()/1024 - usedMemoryInKb).toInt()
        logger.trace {"Maximum available memory: $maximumMemoryInKb"}
        logger.trace {"Required memory: $requiredSizeInKb"}

        return requiredSizeInKb < maximumMemoryInKb
    }

    /**
     * Looks only under the DISK policy for JPEG bytes, so a sprite held only as a memory bitmap is
     * not found here.
     */
    private fun isAlreadyInDiskCache (spriteNumber: Long) : Boolean
    {
        val spriteURL = getSpriteURLBySpriteNumber(spriteNumber)
        val cachedSpriteJPEG = spriteCache.getImage(ImageRetrieveInfo(spriteURL,  ImageCache.ImageType.JPEG, ImageCache.CacheUsagePolicy.DISK))
        return cachedSpriteJPEG != null
    }

    private fun limitConcurrentDownloads () {
        if(downloadingJobs.size >= maxConcurrentThumbnailDownloads) {
            downloadingJobs[0].first.cancel() // cancel the oldest job
            // The URL is untracked so that a later request can start a fresh download of that
            // sprite.
            downloadsInProgressTracker.remove(downloadingJobs[0].second)
            downloadingJobs.removeAt(0)
        }
    }

    /**
     * Walks the order two entries at a time and waits for both before taking the next pair, so at
     * most two prefetch downloads run, whatever maxConcurrentThumbnailDownloads is. Sprites
     * already on disk are skipped.
     */
    private suspend fun prefetchDynamically(downloadOrder: MutableList<Long> ) {

        var currentBatchForLog = 1

        // Step by 2 because per iteration 2 sprites are downloaded concurrently
        for (i in downloadOrder.indices step 2) {
            val downloadJobs = mutableListOf<Job>()

            val downloadJob1 : Job
            val downloadJob2 : Job

            val spriteNumber = downloadOrder[i]
            if(isAlreadyInDiskCache(spriteNumber)) { logger.trace {"Sprite $spriteNumber already in disk cache"} } else {
                downloadJob1 = returnDownloadJob(spriteNumber)
                downloadJobs.add(downloadJob1)
            }

            var j = i+1
            if (j < downloadOrder.size) {
                val spriteNumberPlusOne = downloadOrder[j]
                if(isAlreadyInDiskCache(spriteNumberPlusOne)) { logger.trace {"Sprite $spriteNumberPlusOne already in disk cache"} } else {
                    downloadJob2 = returnDownloadJob(spriteNumberPlusOne)
                    downloadJobs.add(downloadJob2)
                }
            }
            // joinAll returns when both jobs end, whether they succeed or fail. The jobs live in
            // the shared supervisor scope rather than under this coroutine, so a failed download
            // does not stop the loop.
            downloadJobs.joinAll()

            logger.trace {"Batch $currentBatchForLog finished downloading"}
            currentBatchForLog += 1
        }
    }

    /**
     * Downloads sprites 1 to numberOfSprites in batches of maxConcurrentThumbnailDownloads, or
     * from the last sprite down when reverse is true. It waits for each batch to finish before
     * starting the next.
     */
    private suspend fun prefetchSequentially(numberOfSprites: Long, reverse:Boolean? = false) {

        if (reverse == false) {
            // The loop runs noOfBatches + 1 times. With 10 sprites and a limit of 4, noOfBatches
            // is 2 and the batches are 1 to 4, 5 to 8 and 9 to 12, the last one stopping after 10.
            // When the count divides evenly, the extra batch finds every number too large and
            // joins nothing.
            val noOfBatches : Long = numberOfSprites/maxConcurrentThumbnailDownloads
            if (noOfBatches < 0) { return } else {
                var currentBatch : Long = 0
                var batchStart = 1L // spriteNumbers start from 1

                var batchEnd : Long

                while (true) {
                    val downloadJobs : MutableList<Job> = mutableListOf()
                    batchEnd = batchStart + maxConcurrentThumbnailDownloads - 1

                    // numberOfSprites check in case numberOfSprites % maxConcurrentThumbnails  != 0
                    if(batchStart <= batchEnd) {
                        for (i in batchStart..batchEnd) {
                            // A number past the last sprite ends the batch.
                            if(i > numberOfSprites) {break}
                            // isAlreadyInDiskCache double checks if the sprite exists or not
                            if(isAlreadyInDiskCache(i)) { logger.trace {"Sprite $i already in disk cache"} } else {
                                downloadJobs.add(returnDownloadJob(i))
                            }
                        }
                    }

                    downloadJobs.joinAll()

                    logger.trace {"Batch $currentBatch finished downloading"}
                    currentBatch += 1
                    batchStart = batchEnd+1
                    if (currentBatch == noOfBatches + 1) {
                        break
                    }

                }
            }
        } else {
            // reverse is for when player's initial position is equal to video's duration i.e. at the end of the video

            val noOfBatches : Long = numberOfSprites/maxConcurrentThumbnailDownloads
            if (noOfBatches < 0) { return } else {
                var currentBatch : Long = 0

                var batchEnd : Long = numberOfSprites
                // With 10 sprites and a limit of 4, the first batch is 10 down to 7, then 6 down
                // to 3, then 2 down to 1. Numbers below 1 end the inner loop.
                var batchStart = batchEnd - maxConcurrentThumbnailDownloads + 1

                while (true) {
                    val downloadJobs : MutableList<Job> = mutableListOf()

                    if(batchStart <= batchEnd) {
                        for (i in (batchEnd) downTo (batchStart)) {
                            // sprite numbers start from 1
                            if(i < 1) {break}
                            // isAlreadyInDiskCache double checks if the sprite exists or not
                            if(isAlreadyInDiskCache(i)) { logger.trace {"Sprite $i already in disk cache"}} else {
                                downloadJobs.add(returnDownloadJob(i))
                            }
                        }
                    }

                    downloadJobs.joinAll()

                    logger.trace {"Batch $currentBatch finished downloading"}
                    currentBatch += 1
                    // The next batch ends just below this batch's start.
                    batchEnd = batchStart-1

                    if (currentBatch == noOfBatches + 1) {
                        break
                    }
                    batchStart = batchEnd - maxConcurrentThumbnailDownloads + 1
                }
            }
        }
    }

    private suspend fun prefetchSprites() {

        // Rounded up so that a partial last sprite counts: 1,500,000 ms at 600,000 ms per sprite
        // gives ceil(2.5) = 3.
        val numberOfSprites = ceil(videoDurationMs.toFloat() / eachSpriteDurationMs).toLong()
        // Maps the initial position to a 1-based sprite number; 700,000 ms gives 700,000 / 600,000
        // + 1 = 2.
        val playerInitialPositionMsToSpriteNumber = ((playerInitialPositionMs / eachSpriteDurationMs) + 1L)

        // A start on the first sprite prefetches forward and a start on the last prefetches
        // backward. Any start between them uses the alternating order from
        // getDynamicPrefetchingOrder.
        if (playerInitialPositionMsToSpriteNumber == 1L) {prefetchSequentially(numberOfSprites)}
        else if (playerInitialPositionMsToSpriteNumber == numberOfSprites) {prefetchSequentially(numberOfSprites, true)
        } else {
            prefetchDynamically( getDynamicPrefetchingOrder(playerInitialPositionMs, numberOfSprites, eachSpriteDurationMs))
        }

        logger.trace {"Prefetching sprites for thumbnail preview complete"}
        alreadyPrefetchedSprites = true
        // Cleared only after every batch has been joined; until then getThumbnail queues requests
        // instead of downloading.
        isPrefetching = false // implies prefetching complete
    }

    /**
     * Drops finished jobs from downloadingJobs. isCompleted is true for jobs that completed,
     * failed or were cancelled.
     */
    private fun removeCompletedDownloads() {
        val completedJobs = mutableListOf<Pair<Job, String>>()
        for (downloadingJob in downloadingJobs) {
            if (downloadingJob.first.isCompleted){
                completedJobs.add(downloadingJob)
            }
        }
        downloadingJobs.removeAll(completedJobs)
    }

    /**
     * Prefetch download that stores the JPEG bytes on disk only, with no memory bitmap, and then
     * answers any handlers queued while prefetching. If the download throws, the exception goes to
     * errorHandler before the handlers are reached.
     */
    private fun returnDownloadJob(spriteNumber: Long):Job {
        val spriteURL = getSpriteURLBySpriteNumber(spriteNumber)

        return coroutineScope.launch(Dispatchers.IO) {
            val compressedSprite = downloadCompressedSprite(spriteURL)

            logger.trace {"Downloading sprite $spriteURL"}
            if(spriteCache.addImage(spriteURL, CacheStrategy(compressedSprite, ImageCache.CacheUsagePolicy.DISK))){
                logger.trace {"Added sprite $spriteNumber to cache"}
            } else { logger.error {"No image added to cache"} }
            // Waiting handlers are served once the sprite is in the cache, so a request made meanwhile finds it there.
            fulfillPendingHandlersForSprite(spriteURL, compressedSprite)
        }
    }

    /**
     * Builds a visiting order that starts at the initial sprite and alternates one step forward
     * and one step back. Once the forward side passes the last sprite it continues from sprite 1
     * upward, and once the backward side goes below 1 it continues from the last sprite downward.
     * The list stops at numberOfSprites entries: with 5 sprites starting at 4 it is 4, 5, 3, then
     * 1 because 6 is past the end, then 2.
     */
    internal fun getDynamicPrefetchingOrder(
        playerInitialPosition: Long,
        numberOfSprites: Long,
        eachSpriteDuration: Long
    ): MutableList<Long>
    {
        val playerInitialPositionMsToSpriteNumber = ((playerInitialPosition / eachSpriteDuration) + 1L)

        val fullOrder : MutableList<Long> = mutableListOf(playerInitialPositionMsToSpriteNumber)

        var positiveCalculator = 1L;
        var negativeCalculator = 1L;

        var negativeTimeProtocol = false
        var positiveTimeProtocol = false

        while (fullOrder.size < numberOfSprites.toInt()) {

            // add next sprite
            if(!positiveTimeProtocol && playerInitialPositionMsToSpriteNumber + positiveCalculator <= numberOfSprites) {
                fullOrder.add(playerInitialPositionMsToSpriteNumber + positiveCalculator)
            } else {
                // reset positive add logic
                if(!positiveTimeProtocol){
                    positiveTimeProtocol = true
                    positiveCalculator = 1L
                }

                // After the reset, positiveCalculator restarts at 1, so this side now lists 1, 2,
                // 3 and so on.
                fullOrder.add(positiveCalculator)

            }

            // check again because to not add extra
            if (fullOrder.size >= numberOfSprites.toInt()) break

            // add previous sprite
            if (!negativeTimeProtocol && playerInitialPositionMsToSpriteNumber - negativeCalculator > 0L) {
                fullOrder.add(playerInitialPositionMsToSpriteNumber - negativeCalculator)
            } else {
                // reset negative add logic
                if(!negativeTimeProtocol) {
                    negativeTimeProtocol = true
                    // Reset to 0 so the first wrapped value is numberOfSprites itself, then
                    // numberOfSprites - 1 after the shared increment.
                    negativeCalculator = 0L
                }

                fullOrder.add(numberOfSprites - negativeCalculator)
            }

            positiveCalculator+= 1
            negativeCalculator+= 1
        }

        return fullOrder
    }

    internal fun getSpritePositionX(positionMs: Long): Int {
        var longPositionMs = positionMs
        // With 1,200,000 ms of video this shift selects frame 99 of sprite 2 rather than frame 0
        // of a third sprite.
        if (longPositionMs == videoDurationMs) {longPositionMs = longPositionMs.minus(10)}

        // With defaults at 1,000,000 ms this is keyframe 166 and sprite index 166 / 10 / 10 = 1.
        // The offset in the sprite is 1,000,000 - 600,000 = 400,000 ms, which is grid frame 66 and
        // gives x = (66 % 10) x 192 = 1152.
        val keyframeNumber = longPositionMs / keyframeDurationMs
        val keyformeNumberInSprite = (
                (longPositionMs - (keyframeNumber/ noOfColumns / noOfRows).toInt() * eachSpriteDurationMs) /
                        keyframeDurationMs).toInt()
        return (keyformeNumberInSprite % noOfColumns) * thumbnailWidth
    }

    internal fun getSpritePositionY(positionMs: Long): Int {
        var longPositionMs = positionMs
        if (longPositionMs == videoDurationMs) {longPositionMs = longPositionMs.minus(10)}

        val keyframeNumber = longPositionMs / keyframeDurationMs
        val keyformeNumberInSprite = (
                (longPositionMs - (keyframeNumber/ noOfColumns / noOfRows).toInt() * eachSpriteDurationMs) /
                        keyframeDurationMs).toInt()
        // The row is the frame index divided by the column count, so frame 66 gives row 6 and y =
        // 6 x 108 = 648.
        return (keyformeNumberInSprite / noOfColumns) * thumbnailHeight
    }


    /*
     * SPRITE POSITION: Floor positionMs to nearest multiple of 'keyframe duration'
     * THEN FETCH SPRITE NUMBER = (positionMs/eachSpriteDuration) + 1 is the sprite number
     * THEN FETCH (DOWNLOAD)
     * THEN GET KEYFRAME NUMBER = positionMs/keyframe duration
     * THEN GET KEYFRAME IN SPRITE
     * THEN GET KEYFRAME COORDS
     * THEN FIND KF X, KF Y, KF WIDTH, KF HEIGHT
     * THEN CROP KF USING KF COORDS AND DISPLAY IT OR UPDATE CURRENT KEYFRAME
    */

    override fun getThumbnail(positionMs: Long, thumbnailHandler: (Bitmap?) -> Unit) {
        // The position is rounded down to a keyframe multiple before the sprite is chosen. The
        // crop below uses the raw position, which falls on the same frame because the offsets are
        // floored by keyframeDurationMs anyway.
        val spriteURL = getSpriteURLByTimelinePosition(positionMs - positionMs%keyframeDurationMs)

        val cachedSpriteBitmap = spriteCache.getImage(ImageRetrieveInfo(spriteURL, ImageCache.ImageType.BITMAP, ImageCache.CacheUsagePolicy.MEMORY))
        if (cachedSpriteBitmap != null) {
            logger.trace {"Getting bitmap image from memory cache"}
            val thumbnail = try {
                // A cached entry that is not a Bitmap fails the cast with a RuntimeException and
                // gives a null thumbnail.
                getThumbnailFromSprite(cachedSpriteBitmap as Bitmap, positionMs)
            } catch (e: RuntimeException) {
                logger.trace {"Error occurred in reading image file for $spriteURL : $e"}
                null
            }
            thumbnailHandler(thumbnail)
        } else {
            val cachedSpriteJPEG = spriteCache.getImage(ImageRetrieveInfo(spriteURL, ImageCache.ImageType.JPEG, ImageCache.CacheUsagePolicy.DISK))
            if (cachedSpriteJPEG != null) {
                logger.trace {"Getting jpeg image from disk cache"}
                val decodedSprite = getDecodedSprite(cachedSpriteJPEG)
                if (decodedSprite != null) {
                    // The decoded sprite is promoted to memory, so later positions in the same
                    // sprite skip the disk read and the decode.
                    spriteCache.addImage(spriteURL,CacheStrategy(BitmapInfo(decodedSprite), ImageCache.CacheUsagePolicy.MEMORY))
                    thumbnailHandler(getThumbnailFromSprite(decodedSprite, positionMs))
                    return
                }
            }
            // Sprite not cached or not decodable: download it or wait for prefetching
            if (!isPrefetching) {
                downloadAndCacheSprite(positionMs, spriteURL, thumbnailHandler)
            } else {
                logger.trace {"Prefetching in progress"}
                // While prefetching, no download is started here; the handler waits for a prefetch
                // job for this sprite to call fulfillPendingHandlersForSprite.
                pendingHandlers.add(Pair(positionMs, thumbnailHandler))

            }
        }
    }

    private fun getThumbnailFromSprite(sprite: Bitmap, positionMs: Long): Bitmap? {
        // Estimated crop size at 4 bytes per pixel; with defaults 192 x 108 x 4 / 1024 = 81 KB.
        val thumbnailSize = thumbnailWidth*thumbnailHeight*4/1024

        if (hasEnoughMemory(thumbnailSize)) {

            try {
                // createBitmap throws IllegalArgumentException when the frame rectangle falls
                // outside the sprite; the catch below turns that into a null result.
                return Bitmap.createBitmap(sprite, getSpritePositionX(positionMs), getSpritePositionY(positionMs), thumbnailWidth, thumbnailHeight)
            } catch (e: RuntimeException) {
                logger.trace {"Error occurred in cropping image file for position $positionMs : $e"}
            }
        } else {
            logger.trace {"Memory not sufficient to decode the image for position $positionMs"}
        }
        return null
    }

}
