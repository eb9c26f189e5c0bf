package com.ixletor.vstb7.platform

/** A display size in pixels. */
data class DisplayPixelSize(val width: Int, val height: Int)
