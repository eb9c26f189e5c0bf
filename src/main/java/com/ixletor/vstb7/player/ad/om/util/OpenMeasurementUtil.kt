/*
 * Picks the OMID JavaScript verification script URL out of an ad verification's resources by
 * matching the resource name and its apiFramework attribute.
 */
package com.ixletor.vstb7.player.ad.om.util

import com.ixletor.vstb7.player.ad.om.AdVerification

const val JS_RESOURCE_NAME = "JavaScriptResource"

const val JS_RESOURCE_ATTR_KEY_API_FRAMEWORK = "apiFramework"

const val JS_RESOURCE_ATTR_VAL_OMID = "omid"

/**
 * Returns the value of the first matching resource in list order, so later matches are ignored;
 * returns null when the list is empty or nothing matches.
 */
internal fun findJavaScriptResourceURL(adVerification: AdVerification): String? {
    adVerification.verificationResources.forEach { verificationResource ->
        if (JS_RESOURCE_NAME == verificationResource.name &&
            verificationResource.attributes.containsKey(JS_RESOURCE_ATTR_KEY_API_FRAMEWORK) &&
            JS_RESOURCE_ATTR_VAL_OMID == verificationResource.attributes.get(JS_RESOURCE_ATTR_KEY_API_FRAMEWORK)
        ) {
            return verificationResource.value
        }
    }

    return null
}
