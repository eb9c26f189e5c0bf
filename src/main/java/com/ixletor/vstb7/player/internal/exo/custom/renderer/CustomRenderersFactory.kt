package com.ixletor.vstb7.player.internal.exo.custom.renderer

import android.content.Context
import com.google.android.exoplayer2.DefaultRenderersFactory

/**
 * Renderers factory used when the client supplies its own rendering view or surface.
 */
internal class CustomRenderersFactory(context: Context) : DefaultRenderersFactory(context)
