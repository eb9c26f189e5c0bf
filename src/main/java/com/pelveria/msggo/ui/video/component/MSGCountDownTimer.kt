/*
 * Wraps an Android CountDownTimer so it survives pause and resume of a lifecycle owner. It
 * registers itself as an observer, cancels the running timer on pause and, on resume, builds a new
 * one from the remaining time that the ticks saved. Ticks arrive every 100 ms, but the onTick
 * callback fires only on every tenth tick and passes the stored duration, beacon URLs and skip
 * offset. A remaining time of zero means finished, so a resume does not restart it.
 */
package com.pelveria.msggo.ui.video.component

import android.os.CountDownTimer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class MSGCountDownTimer(lifecycleOwner: LifecycleOwner) : LifecycleObserver {

    private var duration = 0.0
    private var beaconUrls: List<String> = listOf()
    private var skipOffset: Double? = null
    /**
     * Remaining time, rewritten on every tick so a resume can continue from where the pause
     * stopped; zero means finished or never started.
     */
    private var timerCountInMillis: Long = 0L
    private var timer: CountDownTimer? = null
    /**
     * Adds 100 per tick and is reset only on finish, so the throttle phase carries across pause
     * and resume.
     */
    private var uiCounter = 0.0

    var onTick: ((duration: Double, beaconUrls: List<String>, millisUntilFinished: Long, skip: Double?) -> Unit)? =
        null
    var onFinish: (() -> Unit)? = null

    companion object {
        private const val UI_COUNTER_INCREMENT = 100.0
        private const val UI_COUNTER_TRIGGER_UPDATE = 1000.0
    }

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        recreateTimerIfNeeded()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        clear()
    }

    private fun recreateTimerIfNeeded() {
        createTimerIfNeeded(duration, beaconUrls, timerCountInMillis, skipOffset)
    }

    fun createTimerIfNeeded(
        duration: Double,
        beaconUrls: List<String>,
        timerCountInMillis: Long,
        skipOffset: Double?
    ) {
        // A running timer or a zero count makes this a no-op, so the stored arguments are replaced
        // only when a new timer is actually built.
        if (timer != null || timerCountInMillis == 0L) return
        this.duration = duration
        this.beaconUrls = beaconUrls
        this.timerCountInMillis = timerCountInMillis
        this.skipOffset = skipOffset

        val timer = object : CountDownTimer(timerCountInMillis, 100) {
            override fun onTick(millis: Long) {
                this@MSGCountDownTimer.timerCountInMillis = millis
                uiCounter += UI_COUNTER_INCREMENT
                // Example: the counter reaches 1000, 2000 and so on at every tenth tick, which is
                // about once a second.
                if (uiCounter % UI_COUNTER_TRIGGER_UPDATE == 0.0) {
                    onTick?.invoke(this@MSGCountDownTimer.duration, this@MSGCountDownTimer.beaconUrls, millis, this@MSGCountDownTimer.skipOffset)
                }
            }

            override fun onFinish() {
                uiCounter = 0.0
                this@MSGCountDownTimer.timerCountInMillis = 0L
                onFinish?.invoke()
                this@MSGCountDownTimer.timer?.cancel()
                this@MSGCountDownTimer.timer = null
            }
        }
        this.timer = timer
        timer.start()
    }

    fun clear() {
        timer?.cancel()
        timer = null
    }

    fun forceFinish() {
        timer?.onFinish()
        timer?.cancel()
        timer = null
    }
}
