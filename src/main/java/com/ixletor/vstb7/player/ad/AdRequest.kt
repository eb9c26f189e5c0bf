package com.ixletor.vstb7.player.ad

/**
 * This interface specifies the data needed to configure a specific adaptor. Each adaptor has
 * its own adaptor to specify these data.
 *
 */
interface AdRequest {
    /**
     * Specify the URL of the ad tag to use when loading the first ad.
     * Note: Not all ad adapters use this field.
     */
    var adTagUrl: String?
    /**
     * Specify the timeout (in milliseconds) allowed when loading the ads.
     */
    val loadMediaTimeoutMs: Int?
    /**
     * Accessor on the list of UI components that will be displayed above the player.
     * Note: Not all ad adapters use this field.
     *
     * @return The list of custom UI scopes.
     */
    val adOverlayUIScopes: List<AdOverlayUIScope>
}
