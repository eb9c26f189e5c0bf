package rgh.drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import rgh.F0.l
import rgh.F0.m

private val mainHandlerLazy = lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }

// Intrinsic size of the drawable, or unspecified when either dimension is negative.
internal fun Drawable.intSizeOfDrawable(): Long =
    m.a(intrinsicWidth.toFloat(), intrinsicHeight.toFloat()).takeIf { intrinsicWidth >= 0 && intrinsicHeight >= 0 } ?: l.b.a()

/**
 * The handler runs on the main looper and is created on first use. All scheduled drawable frames
 * therefore run on the main thread.
 */
internal val mainHandler: Handler get() = mainHandlerLazy.value
