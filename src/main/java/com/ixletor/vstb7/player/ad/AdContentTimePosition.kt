/*
 * Where an ad break falls relative to the content, or UNKNOWN.
 */
package com.ixletor.vstb7.player.ad

enum class AdContentTimePosition {
    PREROLL,
    MIDROLL,
    POSTROLL,
    UNKNOWN
}
