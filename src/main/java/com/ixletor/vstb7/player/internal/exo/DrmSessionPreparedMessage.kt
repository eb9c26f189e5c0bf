/*
 * Fixed text reporting that the DRM session manager was prepared.
 */
package com.ixletor.vstb7.player.internal.exo

object DrmSessionPreparedMessage : Function0<String> {
    override fun invoke(): String = "DRM Session Manager prepared"
}
