package com.ixletor.vstb7.analytics.model

/*
Favorite Content
Share Content
*/
enum class MiscellaneousEvent(val event: String) {
    /**
     * These strings are the event names that get reported, so renaming a constant leaves the
     * reported value unchanged.
     */
    FAVORITE_CONTENT("favorite_content"),
    SHARE_CONTENT("share_content")
}
