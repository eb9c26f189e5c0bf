/*
 * Stand-in for the video player SDK's casting helpers (SDK not served). It hands on to the real
 * Google Cast framework: the app's cast options name the receiver id kept here, updateContext
 * starts the framework's shared CastContext, and the expanded controller is the framework's own.
 */
package com.bitmovin.player.casting

import android.content.Context
import com.google.android.gms.cast.framework.CastContext

class BitmovinCastManager private constructor(val applicationId: String, val messageNamespace: String?) {
    val castControllerActivityClass: Class<*> = ExpandedControllerActivity::class.java

    var context: Context? = null
        private set

    /** Starts (once) the Cast framework for this context; false where the framework can't run. */
    fun updateContext(context: Context): Boolean {
        this.context = context
        return runCatching { CastContext.getSharedInstance(context) }.isSuccess
    }

    companion object {
        private var instance: BitmovinCastManager? = null

        fun initialize(applicationId: String, messageNamespace: String?) {
            instance = BitmovinCastManager(applicationId, messageNamespace)
        }

        fun isInitialized() = instance != null

        fun getInstance(): BitmovinCastManager =
            instance ?: throw IllegalStateException("BitmovinCastManager.initialize was not called")
    }
}

class ExpandedControllerActivity : com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity()
