/*
 * Holds process-wide settings that decide which URLs are excluded from network event collection,
 * which URLs get a traceparent header, and which attributes, including request and response
 * bodies, are collected. Everything lives in a companion object, so every caller shares one state.
 * Writers and the list checks synchronize on networkRequestLock, and the OkHttp interceptor takes
 * the same lock. Until setBlockList is called, the block list holds only "*", so isBlocked returns
 * true for every URL. resetBlockListCollectAttr returns to that state and also empties the
 * attribute array.
 */
package com.conviva.instrumentation.tracker

import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray

class NetworkRequestConfig {

    companion object {
        /**
         * Set only by setCollectAttr, from Utils.hasKey looking for "rqb" in the parsed array. The
         * interceptor reads it to decide whether to capture request bodies. RSBCollectionEnabled
         * does the same with "rsb" for response bodies.
         */
        var RQBCollectionEnabled: Boolean = false
        var RSBCollectionEnabled: Boolean = false
        /**
         * Substrings of URLs that may receive a traceparent header. An entry of "*" allows every
         * URL, and an empty list allows none.
         */
        private var traceparentTargetUrls = CopyOnWriteArrayList<String>()
        /**
         * Attribute configuration handed to Utils.collectAttributes when each network event is
         * built.
         */
        private var collectAttrJson: JSONArray = JSONArray()
        /**
         * Shared monitor for all mutations and checks here. JVM monitors are reentrant, so
         * isBlocked can be called while a caller already holds this lock.
         */
        val networkRequestLock = Any()
        /**
         * Starts as just "*", which makes isBlocked return true for every URL until setBlockList
         * replaces the contents.
         */
        private val blockedURLs: CopyOnWriteArrayList<String> =
            CopyOnWriteArrayList<String>().apply { add("*") }

        @JvmStatic
        fun resetBlockListCollectAttr() {
            synchronized(networkRequestLock) {
                RQBCollectionEnabled = false
                RSBCollectionEnabled = false
                blockedURLs.clear()
                blockedURLs.add("*")
                // Empties the existing array in place instead of assigning a new one, so a
                // reference handed out earlier by collectAttr also ends up empty.
                while (collectAttrJson.length() > 0) {
                    collectAttrJson.remove(0)
                }
            }
        }

        /**
         * Built-in substrings that are always blocked once setBlockList has run. They are matched
         * case-insensitively anywhere in the URL, for example as file extensions or host
         * fragments.
         */
        private val BLOCKED_LIST: List<String> = listOf(
            "pings.telemetry.example",
            "/wsg",
            "/ctp",
            ".m3u8",             // Block playlist file
            ".mpd",              // Block playlist file
            ".ism",              // Block playlist file
            ".m4",
            ".mp4",
            ".ts",               // Block Chunking files
            ".jpeg",
            ".jpg",
            ".png",
            ".bmp",
            "google-analytics.com",
            "googlesyndication.com",
            "googleapis",
            "stats.g.doubleclick",
            "chartbeat.com",
            "omtrdc.net",
            "app-measurement.com",
            "firebase",
            "newrelic",
            "bitmovin.com/impression",
            "bitmovin.com/analytics",
            "api.segment.io",
            "youbora",
            "hotjar",
            "mixpanel.com",
            "nr-data.net",
            "clevertap",
            "auryc",
            ".aac",              // Audio file extension
            ".vtt",              // WebVTT subtitle format
            ".googlevideo", // Blocked googlevideo.com domain variants
            "webp",
            "appsflyer",
            "facebook",
            "dynatrace",
            "mparticle",
            "npaw",
            "doubleclick",
            ".pdf",
            "bookkeeper",
            "kochava",
            "mp3",
            "marketingcloudapis",
            "demdex",
            "scorecardresearch",
            "lura.live",
            "perimeterx.net",
            "permutive.app",
            "segment.com",
            "vaicore.site",
            "boomtrain",
            "ketchcdn",
            "qualtrics",
            ".svg",
            "amplitude",
            "datadoghq",
            "branch.io",
            "hotjar",
            "splunkcloud"
        )

        @JvmStatic
        fun setBlockList(blockedURLList: List<String>) {
            synchronized(networkRequestLock) {
                blockedURLs.clear()
                // Replacing the contents drops the initial "*", so blocking becomes selective.
                // With an empty argument, only the built-in list applies.
                blockedURLs.addAll(BLOCKED_LIST)
                blockedURLs.addAll(blockedURLList)
            }
        }

        @JvmStatic
        fun setCollectAttr(attr: String) {
            synchronized(networkRequestLock) {
                try {
                    // An empty string leaves the previous array and flags as they were. If the
                    // string is not valid JSON, the constructor throws before anything is
                    // assigned, and the exception is swallowed.
                    if (attr.isNotEmpty()) {
                        collectAttrJson = JSONArray(attr)
                        RQBCollectionEnabled = Utils.hasKey("rqb", collectAttrJson)
                        RSBCollectionEnabled = Utils.hasKey("rsb", collectAttrJson)
                    }
                } catch (e: Exception) { }
            }
        }

        @JvmStatic
        val collectAttr: JSONArray
            get() {
                var result: JSONArray
                synchronized(networkRequestLock) {
                    // Returns the live array itself, not a snapshot. Later in-place clearing by
                    // resetBlockListCollectAttr is therefore visible to holders of this reference.
                    result = collectAttrJson
                }

                return result
            }

        fun isBlocked(url: String): Boolean {
            synchronized(networkRequestLock) {
                return blockedURLs.contains("*") || blockedURLs.contains(url) ||
                        blockedURLs.any { blockedItem ->
                            url.lowercase(Locale.getDefault()).contains(blockedItem.lowercase(Locale.getDefault())) && blockedItem.trim().isNotEmpty()
                        }
            }
        }

        @JvmStatic
        fun setTraceparentTargetUrls(urls: List<String>) {
            synchronized(networkRequestLock) {
                traceparentTargetUrls.clear()
                traceparentTargetUrls.addAll(urls)
            }
        }

        @JvmStatic
        fun resetTraceparentTargetUrls() {
            synchronized(networkRequestLock) {
                traceparentTargetUrls.clear()
            }
        }

        @JvmStatic
        fun isAllowedToAddTraceparentHeader(url: String): Boolean{
            synchronized(networkRequestLock) {
                Logger.log("NetworkRequestConfig", "isAllowedToAddTraceparentHeader: $url" + ":::::" +
                        " traceparentTargetUrls=$traceparentTargetUrls")

                // Uses the same substring rule as isBlocked, but against the target list. An empty
                // list, including after resetTraceparentTargetUrls, returns false for every URL.
                return traceparentTargetUrls.contains("*") ||
                        traceparentTargetUrls.any { url.lowercase(Locale.getDefault())
                            .contains(it.lowercase(Locale.getDefault())) && it.trim().isNotEmpty() }
            }
        }
    }
}
