/*
 * Keeps the activity registered on an injected Otto bus from creation, start or resume, and
 * unregisters it on pause or stop. The isRegisteredToBus flag makes each step a no-op when the bus
 * is already in the wanted state. A caller can skip one unregistration on pause, for example to
 * keep getting events while briefly paused.
 */
package com.pelveria.msggo.ui.common

import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import com.squareup.otto.Bus
import javax.inject.Inject

open class BaseBusActivity : AppCompatActivity() {
    @Inject
    lateinit var bus: Bus
    private var isRegisteredToBus = false
    /**
     * A one-shot flag, set by preventUnregisterFromBusOnNextPause and cleared by the next onPause.
     */
    private var shouldPreventUnregisterFromBusOnNextPause = false

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        registerToBus()
    }

    override fun onStart() {
        super.onStart()
        registerToBus()
    }

    private fun registerToBus() {
        if (!isRegisteredToBus) {
            bus.register(this)
            isRegisteredToBus = true
        }
    }

    private fun unregisterFromBus() {
        if (isRegisteredToBus) {
            bus.unregister(this)
            isRegisteredToBus = false
        }
    }

    override fun onResume() {
        super.onResume()
        registerToBus()
    }

    override fun onPause() {
        super.onPause()
        // onStop still unregisters, so the skip lasts only while the activity stays started.
        if (!shouldPreventUnregisterFromBusOnNextPause) {
            unregisterFromBus()
        }
        // The flag is reset either way, so only one pause is skipped for each request.
        shouldPreventUnregisterFromBusOnNextPause = false
    }

    fun preventUnregisterFromBusOnNextPause() {
        shouldPreventUnregisterFromBusOnNextPause = true
    }

    override fun onStop() {
        super.onStop()
        unregisterFromBus()
    }
}
