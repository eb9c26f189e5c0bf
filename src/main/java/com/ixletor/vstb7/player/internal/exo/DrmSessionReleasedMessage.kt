/*
 * Fixed text reporting that the DRM session manager was released.
 */
package com.ixletor.vstb7.player.internal.exo

object DrmSessionReleasedMessage : Function0<String> {
    override fun invoke(): String = "DRM Session Manager released"
}
