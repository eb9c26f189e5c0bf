package com.ixletor.vstb7.platform

import com.squareup.moshi.Json

/**
 * Defines the enum with available resolution format.
 */
enum class DisplayResolution: VideoResolutionFormats {

    /**
     *  1280x720 high definition video.
     */
    @Json(name = "HD")
    HD {
        // Entries are declared from smallest to largest pixel count, and each getter returns a new
        // DisplayPixelSize on every read.
        override val pixels: DisplayPixelSize
            get() = DisplayPixelSize(width = 1280, height = 720)
    },

    /**
     *  1920x1080 'full' high definition video.
     */
    @Json(name = "FHD")
    FHD {
        override val pixels: DisplayPixelSize
            get() = DisplayPixelSize(width = 1920, height = 1080)
    },

    /**
     *  2048x1080 2K video.
     */
    @Json(name = "2K")
    TWO_K {
        // Same 1080 height as FHD but wider, so it sits between FHD and QHD.
        override val pixels: DisplayPixelSize
            get() = DisplayPixelSize(width = 2048, height = 1080)
    },

    /**
     *  2560x1440 Quad High Definition video.
     */
    @Json(name = "QHD")
    QHD {
        override val pixels: DisplayPixelSize
            get() = DisplayPixelSize(width = 2560, height = 1440)
    },

    /**
     *  3840x2160: 4K
     */
    @Json(name = "4K")
    FOUR_K {
        override val pixels: DisplayPixelSize
            get() = DisplayPixelSize(width = 3840, height = 2160)
    },

    /**
     *  7680x4320: 8K
     */
    @Json(name = "8K")
    EIGHT_K {
        override val pixels: DisplayPixelSize
            get() = DisplayPixelSize(width = 7680, height = 4320)
    },
}
