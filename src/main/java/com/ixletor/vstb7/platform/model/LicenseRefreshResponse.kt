package com.ixletor.vstb7.platform.model

import rgh.jg.e
import rgh.jg.g

/**
 * licenseUrl has no default, so it must always be supplied.
 */
@g(generateAdapter = true)
data class LicenseRefreshResponse(
    @e(name = "licenseUrl")
    val licenseUrl: String
)
