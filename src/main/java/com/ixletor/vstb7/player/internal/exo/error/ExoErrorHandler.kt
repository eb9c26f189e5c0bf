/*
 * Translates ExoPlayer failures into app Error values, each built by playbackError with a numeric
 * code, a message and the originating throwable. PlaybackException.toError follows the integer
 * errorCode path in convertExceptionToError. ExoPlaybackException.toError instead branches on the
 * exception type and hands off to converters that test the exception class and then its cause.
 * Converters on the type path append the caller's context string to every message, while the
 * integer path omits it. Nothing is stored between calls, and only the network-failure branch
 * reads device state, through the passed Context.
 */
package com.ixletor.vstb7.player.internal.exo.error

import android.content.Context
import android.media.MediaCodec.CodecException
import android.os.Build

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.drm.DrmSession.DrmSessionException
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer.DecoderInitializationException
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.upstream.HttpDataSource.HttpDataSourceException
import com.google.android.exoplayer2.upstream.HttpDataSource.InvalidContentTypeException
import com.google.android.exoplayer2.upstream.HttpDataSource.InvalidResponseCodeException
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.player.error.PlayerErrorCodes
import com.ixletor.vstb7.player.internal.exo.util.isNetworkConnected
import com.ixletor.vstb7.player.playbackError

import java.io.IOException
import java.net.HttpRetryException
import java.net.SocketTimeoutException

import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

import com.google.android.exoplayer2.util.Util

/**
 * Needs a Context only because a connection failure is split by whether the device is online when
 * this runs.
 */
internal fun PlaybackException.toError(appContext: Context): Error {
  return convertExceptionToError(this, appContext)
}

/**
 * The source, renderer and unexpected accessors are read only inside their matching type branch.
 * Any other type, such as a remote failure, ends in the fallback code.
 */
internal fun ExoPlaybackException.toError(extraErrorContext : String): Error {
  return when (type) {
    ExoPlaybackException.TYPE_SOURCE -> convertSourceExceptionToError(sourceException, extraErrorContext)
    ExoPlaybackException.TYPE_RENDERER -> convertRendererExceptionToError(rendererException, extraErrorContext)
    ExoPlaybackException.TYPE_UNEXPECTED -> convertUnExpectedExceptionToError(unexpectedException, extraErrorContext)
    else -> playbackError(errorCode = 4194824, errorMessage = "Error whose cause could not be identified. $extraErrorContext", exception = this)
  }
}

/**
 * HTTP failures and live-window falls get their own converters. Any other IOException from the
 * source is reported as a fetch failure with 131585.
 */
fun convertSourceExceptionToError(exception : IOException, extraErrorContext : String): Error {
  return when (exception) {
    is HttpDataSourceException -> convertHttpDataSourceExceptionToError(exception, extraErrorContext)
    is BehindLiveWindowException -> convertBehindLiveWindowExceptionToError(exception, extraErrorContext)
    else -> playbackError(errorCode = 131585, errorMessage = "Failed to fetch Media Source. $extraErrorContext", exception = exception)
  }
}

fun convertUnExpectedExceptionToError(exception : Exception, extraErrorContext : String): Error {
  return playbackError(errorCode = PlayerErrorCodes.MEDIA_PLAYBACK_FAILURE, errorMessage = "Unexpected Error Occurred. $extraErrorContext", exception = exception)
}

fun convertHttpDataSourceExceptionToError(dataSourceException : HttpDataSourceException, extraErrorContext : String) : Error {
  return when {
    // Tested before the cause, so a bad status or content type maps to 131585 even when the
    // exception also carries a timeout cause.
    dataSourceException is InvalidResponseCodeException || dataSourceException is InvalidContentTypeException -> {
      playbackError(errorCode = 131585, errorMessage = "Invalid Response Code (or) ContentType received. $extraErrorContext", exception = dataSourceException)
    }
    // False when the cause is null or a Throwable that is not an Exception, which sends those
    // cases to the final branch.
    dataSourceException.cause is Exception -> {
      val cause = dataSourceException.cause as Exception
      when (cause) {
        is SocketTimeoutException, is HttpRetryException -> {
          // HttpRetryException shares the timeout code 66050, the same value the integer path
          // gives connection timeouts.
          playbackError(errorCode = 66050, errorMessage = "Timed-out when making network call to the server. $extraErrorContext", exception = cause)
        }
        is SSLPeerUnverifiedException, is SSLHandshakeException -> {
          playbackError(errorCode = 66049, errorMessage = "SSL Negotiation Failed. $extraErrorContext", exception = cause)
        }
        else -> {
          // Unrecognised network causes reuse the SSL code 66049, so only the message tells them
          // apart.
          playbackError(errorCode = 66049, errorMessage = "Unexpected Network Exception. $extraErrorContext", exception = cause)
        }
      }
    }
    else -> {
      playbackError(errorCode = 131585, errorMessage = "Unknown Source Error Occurred. $extraErrorContext", exception = dataSourceException)
    }
  }
}

fun convertBehindLiveWindowExceptionToError(exception: BehindLiveWindowException, extraErrorContext: String) : Error {
  return playbackError(errorCode = PlayerErrorCodes.INVALID_LIVE_MEDIA_SEGMENT, errorMessage = "Playback fell behind the available live window. $extraErrorContext", exception = exception)
}

/**
 * Every branch reports DEVICE_FAILURE; the branches differ only in the message and in which
 * throwable is attached.
 */
fun convertDecoderInitializationExceptionToError(decoderException : DecoderInitializationException, extraErrorContext : String) : Error {
  // Taken when codecInfo is null or its name is null. A DecoderQueryException cause wins over the
  // secure-decoder check.
  return if (decoderException.codecInfo?.name == null) {
    val cause = decoderException.cause
    when {
      cause is DecoderQueryException -> playbackError(errorCode = PlayerErrorCodes.DEVICE_FAILURE, errorMessage = "Unable to Query Device Decoders. $extraErrorContext", exception = cause)
      decoderException.secureDecoderRequired -> {
        playbackError(errorCode = PlayerErrorCodes.DEVICE_FAILURE, errorMessage = "Unable to get Secure decoder for \"${decoderException.mimeType}\" mime type: $extraErrorContext", exception = decoderException)
      }
      else -> playbackError(errorCode = PlayerErrorCodes.DEVICE_FAILURE, errorMessage = "Device Hardware unable to process \"${decoderException.mimeType}\" mime type: $extraErrorContext", exception = decoderException)
    }
  } else if (decoderException.cause is CodecException) {
    // Reached only when a codec was named, and the codec's own message replaces the generic
    // decoder text.
    val cause = decoderException.cause as CodecException
    playbackError(errorCode = PlayerErrorCodes.DEVICE_FAILURE, errorMessage = "${extractCodecExceptionMessage(cause)} $extraErrorContext", exception = cause)
  } else {
    playbackError(errorCode = PlayerErrorCodes.DEVICE_FAILURE, errorMessage = "Decoder Initialization Failure. $extraErrorContext", exception = decoderException)
  }
}

/**
 * Newer SDKs are checked first. From M the codec error code picks a fixed text, on LOLLIPOP the
 * diagnostic string is returned, and below that the localized message is used with a fallback for
 * null.
 */
fun extractCodecExceptionMessage(codecException: CodecException): String {
  return when {
    (Util.SDK_INT >= Build.VERSION_CODES.M) -> {
      when (codecException.errorCode) {
        CodecException.ERROR_INSUFFICIENT_RESOURCE -> "Unable to allocate required resources."
        CodecException.ERROR_RECLAIMED -> "Resource manager reclaimed the media resource used by the codec."
        else -> "Vendor Specific Codec Error."
      }
    }
    (Util.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) -> codecException.diagnosticInfo
    else -> codecException.localizedMessage ?: "Unknown Codec Exception."
  }
}

/**
 * Decoder setup failures and DRM session failures get their own converters; any other renderer
 * exception becomes MEDIA_PLAYBACK_FAILURE.
 */
fun convertRendererExceptionToError(exception : Exception, extraErrorContext : String): Error {
  return when (exception) {
    is DecoderInitializationException -> {
      convertDecoderInitializationExceptionToError(exception, extraErrorContext)
    }
    is DrmSessionException -> {
      convertDRMSessionExceptionToError(exception, extraErrorContext)
    }
    else -> playbackError(errorCode = PlayerErrorCodes.MEDIA_PLAYBACK_FAILURE, errorMessage = "Error Occurred while rendering Content. $extraErrorContext", exception = exception)
  }
}

fun convertDRMSessionExceptionToError(drmSessionException: DrmSessionException, extraErrorContext : String) : Error {
  val cause = drmSessionException.cause
  // An ErrorfulException cause keeps its own code and message. Any other cause, including null,
  // gives 517.
  return when (cause) {
    is ErrorfulException -> playbackError(errorCode = cause.errorCode, errorMessage = "${cause.message}. $extraErrorContext", exception = cause)
    is HttpDataSourceException -> {
      // Only the code of the HTTP mapping is used; its message and attached cause are discarded.
      val mediaIdentifiersErrorCode = convertHttpDataSourceExceptionToError(cause, extraErrorContext).errorCode
      val onlyMediaIdentifiers = 0xFFFF
      // Clears the low 16 bits and keeps the rest, so 66050 (0x10202) becomes 0x10000.
      val conflictingMediaIdentifiers = mediaIdentifiersErrorCode and onlyMediaIdentifiers.inv()
      val componentIdentifierForDRM = 0x203
      // ORing in 0x203 gives 0x10203 (66051) for a timeout cause, or 0x20203 (131587) for a 131585
      // mapping.
      playbackError(errorCode = componentIdentifierForDRM or conflictingMediaIdentifiers, errorMessage = "DRM Failure Occurred. $extraErrorContext", exception = cause)
    }
    else -> playbackError(errorCode = 517, errorMessage = "Unknown DRM Error Occurred. $extraErrorContext", exception = drmSessionException)
  }
}

/**
 * Branches are tested top to bottom and the first match wins, so a code covered by two conditions
 * takes the earlier one.
 */
fun convertExceptionToError(exception : PlaybackException, appContext : Context): Error {
  val componentErrorCode = exception.errorCode
  val type = exception.errorCodeName
  // Carries no caller context; for a failed connection it reads "Internal Error Code: 2001,
  // Internal Error Code Name: ERROR_CODE_IO_NETWORK_CONNECTION_FAILED".
  val message = "Internal Error Code: $componentErrorCode, Internal Error Code Name: $type"

  // componentErrorCode holds one of ExoPlayer's PlaybackException error codes
  return when {
    componentErrorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> {
      // Connectivity is checked now, not when the failure happened, so a network that came back in
      // between gives 66063.
      if (isNetworkConnected(appContext).not()) {
        playbackError(errorCode = 66062, errorMessage = message, exception = exception)
      } else {
        playbackError(errorCode = 66063, errorMessage = message, exception = exception)
      }
    }
    componentErrorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> {
      playbackError(errorCode = 66050, errorMessage = message, exception = exception)
    }
    // An inclusive range of ExoPlayer constants, so every code numerically between the two also
    // maps to 131585.
    componentErrorCode in PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE..PlaybackException.ERROR_CODE_IO_NO_PERMISSION -> {
      playbackError(errorCode = 131585, errorMessage = message, exception = exception)
    }
    // Several literal codes share a result: 6000, 6001 and 6007 give 523, and 6003 through 6006
    // give 517.
    componentErrorCode == 6001 -> {
      playbackError(errorCode = 523, errorMessage = message, exception = exception)
    }
    componentErrorCode == 6007 -> {
      playbackError(errorCode = 523, errorMessage = message, exception = exception)
    }
    componentErrorCode == 6000 -> {
      playbackError(errorCode = 523, errorMessage = message, exception = exception)
    }
    componentErrorCode == 6002 -> {
      playbackError(errorCode = 515, errorMessage = message, exception = exception)
    }
    componentErrorCode == 6008 -> {
      playbackError(errorCode = 519, errorMessage = message, exception = exception)
    }
    componentErrorCode in 6003..6006 -> {
      playbackError(errorCode = 517, errorMessage = message, exception = exception)
    }
    componentErrorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> {
      playbackError(errorCode = PlayerErrorCodes.INVALID_LIVE_MEDIA_SEGMENT, errorMessage = message, exception = exception)
    }
    componentErrorCode in PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED..PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED -> {
      playbackError(errorCode = 131585, errorMessage = message, exception = exception)
    }
    // Reached only when the IO range above did not match, and mapped to the SSL code 66049.
    componentErrorCode == PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED -> {
      playbackError(errorCode = 66049, errorMessage = message, exception = exception)
    }
    else -> playbackError(errorCode = PlayerErrorCodes.MEDIA_PLAYBACK_FAILURE, errorMessage = message, exception = exception)
  }
}

/**
 * Only the passed error is read, and the receiving exception is ignored. True when its
 * component code is 525 or 520.
 */
fun PlaybackException.isRecoverable(error: Error): Boolean {
  // componentErrorCode comes from the Error implementation. ErrorfulException keeps only the low
  // 16 bits, so its high bits never affect this result.
  val errorComponentCode = error.componentErrorCode
  return errorComponentCode == PlayerErrorCodes.INVALID_LIVE_MEDIA_SEGMENT || errorComponentCode == PlayerErrorCodes.MEDIA_PLAYBACK_FAILURE
}
