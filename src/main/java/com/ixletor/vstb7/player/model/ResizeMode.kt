package com.ixletor.vstb7.player.model

/** Modes for resizing the view */
enum class ResizeMode {

    /**
     * Fill the view, cropping content when needed.
     *
     * The video frame is scaled to fill the view's maximum available space. If required, the
     * video surface will be cropped to fill the view.
     */
    FILL,

    /**
     * Fit the view as best as possible shrinking content when needed.
     *
     * The video frame is scaled to fit inside the view's bounds, setting the aspect ratio of
     * the surface accordingly.
     *
     */
    FIT,

    /**
     * Zooms into the video, cropping as needed.
     *
     */
    ZOOM
}
