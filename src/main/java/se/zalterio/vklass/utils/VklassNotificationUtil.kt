/*
 * Posts simple text notifications on a single default channel. createNotification first registers
 * that channel, then builds a notification with the launcher icon and passes it to the system
 * NotificationManager. Creating a channel whose ID already exists does not reset the user's
 * settings for it, so repeating the step on every call has no side effect.
 */
package se.zalterio.vklass.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.softronic.vklass.android.R

object VklassNotificationUtil {

    private const val CHANNEL_ID_DEFAULT = "vklass.channel.id.default"
    private const val CHANNEL_NAME_DEFAULT = "Notiser"

    private fun createChannel(context: Context) {

        if (supportChannels()) {

            NotificationChannel(CHANNEL_ID_DEFAULT, CHANNEL_NAME_DEFAULT, NotificationManager.IMPORTANCE_DEFAULT).apply {

                val notificationManager = getNotificationManager(context)

                enableLights(true)
                enableVibration(true)

                notificationManager.createNotificationChannel(this)
            }
        }
    }

    private fun getNotificationManager(context: Context): NotificationManager {

        return context.getSystemService(NotificationManager::class.java)
    }

    private fun supportChannels(): Boolean {

        return true
    }

    /**
     * Notifications posted with the same notificationId replace each other. With the default of 1,
     * each call overwrites the previous notification.
     */
    fun createNotification(context: Context, title: String, text: String, notificationId: Int = 1) {

        createChannel(context)

        val builderNotification = NotificationCompat.Builder(context, CHANNEL_ID_DEFAULT).apply {

            setContentTitle(title)
            setContentText(text)
            setSmallIcon(R.mipmap.ic_launcher)
        }

        getNotificationManager(context).notify(
            notificationId,
            builderNotification.build()
        )
    }
}
