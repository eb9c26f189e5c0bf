/*
 * Contract for turning AdsParams into a flat map of string parameters.
 */
package com.pelveria.msggo.video.authorization.ads

import com.pelveria.msggo.video.authorization.AdsParams

interface AdsParametersFactory {
    fun create(adsParams: AdsParams): Map<String, String>
}
