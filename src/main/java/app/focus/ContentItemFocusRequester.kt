/*
 * Pairs a content item id with its own FocusRequester, which is created fresh for each instance by
 * default.
 */
package app.focus

import androidx.compose.ui.focus.FocusRequester

data class ContentItemFocusRequester(
    val contentItemId: String,
    val focusRequester: FocusRequester = FocusRequester()
)
