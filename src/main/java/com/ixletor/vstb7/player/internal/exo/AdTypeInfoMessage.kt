/*
 * Describes the currently playing ad's type, break positions and duration as text, built only when
 * invoked.
 */
package com.ixletor.vstb7.player.internal.exo

 class AdTypeInfoMessage(private val adType: String,
                         private val adIndex: Int,
                         private val adGroupIndex: Int,
                         private val duration: Long) : Function0<String> {
    /**
     * Each value is inserted as given, so duration is printed without unit conversion.
     */
    override fun invoke(): String = "Currently playing $adType ad at ad break index $adIndex in ad break with index $adGroupIndex with duration $duration"
}
