/*
 * Forwards a new intent sent to an activity or fragment as a deep-link event through
 * EventBroadcaster. It does nothing when the receiver is null and swallows any exception.
 */
package com.conviva.instrumentation.tracker

import android.content.Intent
import java.util.HashMap

class FragmentInstrumentation {

    companion object {

        @JvmStatic
        fun onNewIntent(fragmentActivity: Any?, intent: Intent?) {

            try {
                fragmentActivity?.let {
                    // the intent may be null and is passed on as is
                    @Suppress("UNCHECKED_CAST")
                    val data = hashMapOf<String, Any?>(EventBroadcaster.DEEPLINK_EVENT to intent) as HashMap<String, Any>
                    // The same DEEPLINK_EVENT string serves as both the event action and the data
                    // key.
                    EventBroadcaster.sendBroadCast(EventBroadcaster.DEEPLINK_EVENT, data)
                }
            }catch (ex: Exception) {}
        }
    }
}
