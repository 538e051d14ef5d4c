/*
 * Receives Firebase Cloud Messaging callbacks and routes them: incoming messages are split into a
 * data payload and an optional notification payload, while refreshed tokens are saved into the
 * default shared preferences through updateFCMToken. Both public callbacks wrap their work in
 * try/catch and log any exception rather than letting it escape the service. Notification posting
 * goes through VklassNotificationUtil and is gated by the ENABLE_DATA and ENABLE_NOTIFICATION
 * constants; with both false, messages are only logged. The companion's notificationId counter is
 * shared by all posted notifications.
 */
package se.zalterio.vklass.receiver

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.softronic.vklass.android.R
import se.zalterio.vklass.dagger.module.DataSourceModule
import se.zalterio.vklass.extensions.SharedPreferencesExtensions.updateFCMToken
import se.zalterio.vklass.utils.VklassNotificationUtil

class VklassFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val ENABLE_DATA = false
        private const val ENABLE_NOTIFICATION = false

        private const val TAG = "VklassFirebaseMessagingService"

        /**
         * Post-incremented on each post, so the first notification gets id 1 and the next gets 2;
         * it is kept in the companion, so it is not reset per service instance.
         */
        private var notificationId = 1
        private fun createDataNotification(service: VklassFirebaseMessagingService) {
            VklassNotificationUtil.createNotification(
                service,
                "Data",
                "Received",
                notificationId++
            )
        }

        private fun createNotification(
            service: VklassFirebaseMessagingService,
            title: String, body: String
        ) {
            VklassNotificationUtil.createNotification(
                service,
                title,
                body,
                notificationId++
            )
        }
    }

    /**
     * Looked up from the application on every access rather than cached.
     */
    private val sharedPrefs: SharedPreferences
        get() = application.getSharedPreferences(DataSourceModule.SHARED_PREFS_DEFAULT_NAME, Context.MODE_PRIVATE)

    private fun handleData(data: Map<String, String>?) {

        Log.d(TAG, "Data received")

        // Uses the non-short-circuit `and`, so both operands are evaluated; a null or empty map
        // never produces a notification.
        if (ENABLE_DATA and (data?.isNotEmpty() == true)) {
            createDataNotification(this)
        }
    }

    private fun handleMessage(message: RemoteMessage) {
        val data = message.data
        // An empty data map is passed as null so handleData treats "no data" the same way in both
        // cases.
        handleData(if (data.isNotEmpty()) data else null)

        message.notification?.let { handleNotification(it) }
    }

    private fun handleNewToken(token: String) {

        sharedPrefs.updateFCMToken(token)
    }

    private fun handleNotification(notification: RemoteMessage.Notification) {
        // When both a title localization key and its args are present, the app name is used
        // instead of the sent title; otherwise the plain title is used, falling back to the app
        // name when it is null.
        val title = when {
            notification.titleLocalizationKey.isNullOrEmpty()
                .not() && notification.titleLocalizationArgs.isNullOrEmpty().not() ->
                getString(R.string.app_name) // TODO translate
            else -> notification.title ?: getString(R.string.app_name)
        }

        // Unlike the title, the body has no fallback and may stay null here.
        val body = when {
            notification.bodyLocalizationKey.isNullOrEmpty()
                .not() && notification.bodyLocalizationArgs.isNullOrEmpty().not() ->
                "Some new Body" // TODO translate
            else -> notification.body
        }

        // A notification is shown only when the title is non-empty and the body is neither null
        // nor empty; for example, a body of "" is dropped. toString turns the nullable body into a
        // String once the check has passed.
        Pair(title, body)
            .takeIf { it.first.isNotEmpty() && it.second.isNullOrEmpty().not() }
            ?.run { showNotification(first, second.toString()) }
    }

    private fun showNotification(title: String, body: String) {

        Log.d(TAG, "Notification received")

        if (ENABLE_NOTIFICATION) {
            createNotification(
                this,
                title,
                body
            )
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // A malformed payload is logged here instead of throwing out of the messaging callback.
        try {
            handleMessage(remoteMessage)
        } catch (exception: Exception) {
            Log.e(TAG, "VklassFirebaseMessagingService.unableToHandleMessage", exception)
        }
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)

        try {
            handleNewToken(newToken)
        } catch (exception: Exception) {
            Log.e(TAG, "VklassFirebaseMessagingService.unableToHandleNewToken", exception)
        }
    }
}
