/*
 * Lists the edge effects a CaptionStyle can draw around caption text.
 */
package com.ixletor.vstb7.player.text

enum class EdgeType {
    NONE,
    OUTLINE,
    DROP_SHADOW,
    RAISED,
    DEPRESSED
}
