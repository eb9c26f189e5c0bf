/*
 * Builds suspendable pipelines that turn a platform asset into a content authorization token and
 * then into a composable player. The authorize step passes the asset and the headers, or an empty
 * map when they are null, to the authorizer. The player step builds a Player from the token's
 * URLs, media type and DRM type and wraps it, while a failure passes through with its error
 * unchanged. Enum mappers translate the platform's media and DRM types to the player's.
 */
@file:JvmName("PlayerCreationPipeline")

package com.ixletor.vstb7.platform.playback

import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.platform.ContentAuthorizer
import com.ixletor.vstb7.platform.model.ContentAuthorizationToken
import com.ixletor.vstb7.platform.model.DrmType
import com.ixletor.vstb7.platform.model.PlatformAsset
import com.ixletor.vstb7.player.ComposablePlayer
import com.ixletor.vstb7.player.Player
import com.ixletor.vstb7.player.PlayerBuilder
import com.ixletor.vstb7.player.composablePlayerWith
import com.ixletor.vstb7.player.model.DRMScheme
import com.ixletor.vstb7.player.model.MediaType
import com.ixletor.vstb7.process.SuspendablePipeline
import com.ixletor.vstb7.process.SuspendableStep

/**
 * Turns a plain non-suspending lambda into a step by binding a fixed context as its first
 * argument; each process call invokes the lambda with that context and the input.
 */
fun <Context, Input, Output> stepWith(
    context: Context,
    stepLambda: (Context, Input) -> Result<Output, Error>
) = object : SuspendableStep<Input, Result<Output, Error>> {

    override suspend fun process(input: Input): Result<Output, Error> = stepLambda(context, input)
}

/**
 * This runs only the authorize step, so its output is the authorizer's result as is.
 */
fun contentAuthorizationPipeline(
    authorizer: ContentAuthorizer,
    headers: Map<String, String>?
): SuspendablePipeline<PlatformAsset, Result<ContentAuthorizationToken, Error>> =
    SuspendablePipeline(
        platformAssetAuthorizeStep(authorizer, headers)
    )

fun platformAssetAuthorizeStep(authorizer: ContentAuthorizer, headers: Map<String, String>?) =
    object : SuspendableStep<PlatformAsset, Result<ContentAuthorizationToken, Error>> {
        override suspend fun process(input: PlatformAsset): Result<ContentAuthorizationToken, Error> =
            authorizer.authorizePlayback(input, headers ?: mapOf())
    }

/**
 * The player step takes as input the same Result type that the authorize step returns, and pipe
 * joins the two.
 */
fun platformAssetToPlayerPipeline(
    context: Any?,
    authorizer: ContentAuthorizer,
    headers: Map<String, String>?
): SuspendablePipeline<PlatformAsset, Result<ComposablePlayer, Error>> = SuspendablePipeline(
    platformAssetAuthorizeStep(authorizer, headers)
).pipe(
    contentAuthTokenToPlayerStep(context)
)

fun contentAuthTokenToPlayerStep(context: Any?) =
    object : SuspendableStep<Result<ContentAuthorizationToken, Error>, Result<ComposablePlayer, Error>> {
        override suspend fun process(input: Result<ContentAuthorizationToken, Error>): Result<ComposablePlayer, Error> =
            when (input) {
                is Result.Success -> Result.Success(
                    composablePlayerWith(toPlayer(input.value, context))
                )
                is Result.Failure -> Result.Failure(input.value)
            }
    }

/**
 * With a null context, checkNotNull throws IllegalStateException here, when a player is built
 * rather than when the pipeline is made. Inside process this comes out as an exception, not as a
 * Result.Failure.
 */
private fun toPlayer(authToken: ContentAuthorizationToken, context: Any?): Player = PlayerBuilder()
    .mediaURL(authToken.contentURL)
    .mediaType(authToken.mediaType.toPlayerMediaType())
    .drmLicenseURL(authToken.licenseURL)
    .drmScheme(authToken.drmType.toPlayerDRMType())
    .build(checkNotNull(context))

/**
 * This when is an exhaustive expression, so a new DrmType will not compile until it is mapped
 * here.
 */
private fun DrmType.toPlayerDRMType() = when (this) {
    DrmType.NONE -> DRMScheme.NONE
    DrmType.PLAYREADY -> DRMScheme.PLAYREADY
    DrmType.WIDEVINE -> DRMScheme.WIDEVINE
}

/**
 * MP4 maps to OTHER, while the other three map to player types of the same name.
 */
private fun com.ixletor.vstb7.platform.model.MediaType.toPlayerMediaType() = when (this) {
    com.ixletor.vstb7.platform.model.MediaType.DASH -> MediaType.DASH
    com.ixletor.vstb7.platform.model.MediaType.HLS -> MediaType.HLS
    com.ixletor.vstb7.platform.model.MediaType.SMOOTH_STREAMING -> MediaType.SMOOTH_STREAMING
    com.ixletor.vstb7.platform.model.MediaType.MP4 -> MediaType.OTHER
}
