package com.conviva.instrumentation.tracker

import android.content.Context
import java.lang.ref.WeakReference
import java.util.HashMap

object EventBroadcaster {

    private var contextWkRef: WeakReference<Context>? = null;
    var callback: Callback? = null;
    private val lock: Any = Any()

    //event type for network events
    const val NETWORK_EVENT = "com.conviva.network.NETWORK_EVENT";

    //event type for click events
    const val CLICK_EVENT = "com.conviva.events.CLICK_EVENT";

    // Activity/fragment DeepLink
    const val DEEPLINK_EVENT = "com.conviva.events.DEEPLINK_EVENT";

    /**
     * A generic interface for callbacks
     */
    interface Callback {
        /**
         * Callback to be invoked when broadcast is received
         * @param intentAction intent action
         * @param data hashmap data
         */
        fun onEvent(intentAction: String, data: HashMap<String, Any>);
    }

    /**
     * Registers the given callback, replacing any previously registered one
     *
     * @param context Reference to the context
     * @param mCallback a callback that should get invoked on receiving an event
     */
    fun register(context: Context, mCallback: Callback) {

        try {
            synchronized(lock) {
                try {
                    // The lock is reentrant, so this nested synchronized call from the same thread
                    // does not deadlock.
                    unRegister();
                } catch (ex: Exception) {
                }
                // A weak reference means this object does not keep the context alive.
                contextWkRef = WeakReference<Context>(context);
                callback = mCallback
            }

        } catch (ex: Exception) {
        }

    }

    /**
     * Sends broadcast updates to listeners
     */
    fun sendBroadCast(intentAction: String, data: HashMap<String, Any>) {

        try {
            synchronized(lock) {
                // The callback runs on the sending thread while the lock is held, so register and
                // unRegister on other threads wait until onEvent returns. Any exception it throws
                // is swallowed.
                callback?.onEvent(intentAction, data)
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Clears the registered callback and context
     */
    fun unRegister() {

        try {
            synchronized(lock) {
                // Both fields are cleared together under the lock, so a send sees either the old
                // callback or none.
                callback = null
                contextWkRef = null
            }

        } catch (ex: Exception) {
        }

    }
}
