package com.ixletor.vstb7.player.ad

import android.view.View
import androidx.annotation.IntDef

/**
 * A wrapper class to notify what is the UI scope for this UI component (an icon or the view handling
 * VPAID ads like animations, buttons and text labels for instance).
 */
data class AdOverlayUIScope constructor(val view: View, @UIScope val uiScope: Int) {
    /**
     * A new scope constant must also be listed in UIScope below, or lint rejects it at call sites.
     */
    companion object {
        /**
         * The view associated to a scope is handled by the player for playback control.
         */
        const val PLAYBACK_CONTROLS_UI_SCOPE = 0

        /**
         * The view associated to a scope is handled by the service provider (adapter) to close the customer
         * Ad application.
         */
        const val CLOSE_AD_UI_SCOPE = 1

        /**
         * The view associated to a scope is handled anywhere else (most likely by the service provider
         * application).
         */
        const val OTHER_UI_SCOPE = 2

        /**
         * The view is not visible (gone).
         */
        const val NOT_VISIBLE_UI_SCOPE = 3
    }

    /**
     * SOURCE retention makes this a lint-only check of uiScope against 0..3; the constructor
     * stores any Int unchanged, so an out-of-range value reaches consumers as-is.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(value = [
        PLAYBACK_CONTROLS_UI_SCOPE,
        CLOSE_AD_UI_SCOPE,
        OTHER_UI_SCOPE,
        NOT_VISIBLE_UI_SCOPE
    ])
    annotation class UIScope
}
