package com.ixletor.vstb7.analytics.model

/*
Carousel
Suggested Next
Recommendation
Search
*/
enum class PlaybackSourceType(val type: String) {
    CAROUSEL("carousel"),
    /**
     * This reported value contains a space, not an underscore.
     */
    SUGGESTED_NEXT("suggested next"),
    RECOMMENDATION("recommendation"),
    SEARCH("search")
}
