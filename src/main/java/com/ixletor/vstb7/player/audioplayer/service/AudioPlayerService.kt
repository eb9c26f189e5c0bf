/*
 * Runs a bound Android service that puts itself in the foreground as soon as it is created,
 * posting a high-importance notification on a channel whose id is the app's package name. Clients
 * bind to it and get a ServiceBinder whose service property returns this instance. onStartCommand
 * only logs, and returns START_NOT_STICKY. Both destroy and task removal drop the foreground state
 * and stop the service.
 */
package com.ixletor.vstb7.player.audioplayer.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

class AudioPlayerService : Service() {

    /**
     * One binder per service instance, so every bind gets the same object.
     */
    private val audioSessionBinder: IBinder = ServiceBinder()

    inner class ServiceBinder : Binder() {
        val service: AudioPlayerService
            get() = this@AudioPlayerService
    }

    override fun onBind(intent: Intent?): IBinder = audioSessionBinder

    override fun onCreate() {
        super.onCreate()

        showNotification()
    }

    private fun showNotification() {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val api = Build.VERSION.SDK_INT
        // The channel id is the package name, and the builder below must use that same id to post
        // on this channel.
        notificationManager.createNotificationChannel(
            NotificationChannel(
                applicationContext.packageName,
                applicationContext.packageName + "_CHANNELID",
                NotificationManager.IMPORTANCE_HIGH
            )
        )

        // Notification builder for the channel, with priority 4 and the "service" category
        val notificationCompatBuilder =
            NotificationCompat.Builder(this, applicationContext.packageName).setPriority(4).setCategory("service")

        // The foreground-service behavior flag only exists from Android 12 (S).
        if (api >= Build.VERSION_CODES.S) {
            // Show the foreground service notification immediately
            notificationCompatBuilder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        }
        val notification = notificationCompatBuilder.build()

        audioPlaybackLogger.trace { "Audio Player service start foreground notification" }

        startForeground(EMPTY_NOTIFICATION_ID, notification)
    }


    override fun onDestroy() {
        // The notification id constant is passed as the flags here; its value 1 equals
        // STOP_FOREGROUND_REMOVE, so the notification is removed.
        stopForeground(EMPTY_NOTIFICATION_ID)
        stopSelf()
        audioPlaybackLogger.trace { "Audio player service destroyed" }
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        audioPlaybackLogger.trace { "Audio Player service On task removed" }
        stopForeground(EMPTY_NOTIFICATION_ID)
        stopSelf()
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        audioPlaybackLogger.trace { "Audio player service started" }
        // The system will not recreate the service after killing it.
        return START_NOT_STICKY
    }
}
