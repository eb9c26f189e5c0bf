package com.pelveria.msggo.utils

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.pelveria.msggo.BuildConfig
import com.pelveria.msggo.utils.kotlinextensions.download

/**
 * Sponsor banners: an ad request is the ad unit address plus the targeting in the bundle; the
 * banner the ad service answers is shown in the container.
 */
object AdUtils {
    @JvmStatic
    fun createAdRequestBundle(context: Context): Bundle = Bundle().apply {
        putString("platform", "android")
        putString("app_version", BuildConfig.VERSION_NAME)
        putString("zone", PrefUtils.getZone(context) ?: "")
    }

    @JvmStatic
    fun loadBanner(container: ViewGroup, adUnitUrl: String, targeting: Bundle) {
        val request = Uri.parse(adUnitUrl).buildUpon().apply {
            targeting.keySet().sorted().forEach { key -> appendQueryParameter(key, targeting.get(key)?.toString()) }
        }.build().toString()
        container.removeAllViews()
        val banner = ImageView(container.context).apply {
            adjustViewBounds = true
            contentDescription = "sponsor"
        }
        container.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        container.visibility = View.VISIBLE
        banner.download(request)
    }
}
