/*
 * Application subclass that checks Google Play Services availability and fetches the Firebase
 * Cloud Messaging token asynchronously, passing it to a callback on success.
 */
package se.zalterio.vklass

import android.util.Log

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging

class VklassApplication : BaseApplication() {

    companion object {
        /**
         * The logging tag is the class's full name.
         */
        private val TAG: String = VklassApplication::class.java.name
    }

    val isGooglePlayServicesAvailable: Boolean
        get() = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS

    /**
     * Throws at once when Play Services is missing; otherwise returns immediately and the callback
     * runs later from the task listener.
     */
    fun retrieveFCMToken(onTokenReceived: (String) -> Unit) {
        if (!isGooglePlayServicesAvailable) {
            throw Exception("Google Play Services is not available")
        }

        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            // When the task failed only a warning is logged and onTokenReceived is not called.
            if (!it.isSuccessful) {
                Log.w(TAG, "Fetching FCM registration token failed", it.exception)
                return@addOnCompleteListener
            }
            onTokenReceived(it.result)
        }
    }
}
