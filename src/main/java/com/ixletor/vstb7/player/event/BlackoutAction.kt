/*
 * Enumerates three blackout outcomes; BlackoutMetadata holds one as blackoutAction.
 */
package com.ixletor.vstb7.player.event

enum class BlackoutAction {
    ALLOW,

    DENY,

    ALLOW_WITH_UPGRADE
}
