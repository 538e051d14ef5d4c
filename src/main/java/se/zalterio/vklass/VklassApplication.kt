package se.zalterio.vklass

import android.util.Log

import com.google.android.gms.common.b
import com.google.firebase.messaging.FirebaseMessaging

class VklassApplication : BaseApplication() {

    companion object {
        private val TAG: String = VklassApplication::class.java.name
    }

    // 0 is the success result code of the availability check
    val isGooglePlayServicesAvailable: Boolean
        get() = b.f().g(this) == 0

    fun retrieveFCMToken(onTokenReceived: (String) -> Unit) {
        // Throws instead of returning, so callers must check availability or catch.
        if (!isGooglePlayServicesAvailable) {
            throw Exception("Google Play Services is not available")
        }

        FirebaseMessaging.l().o().c {
            // When n() is false only a warning is logged and onTokenReceived is not called.
            if (!it.n()) {
                Log.w(TAG, "Fetching FCM registration token failed", it.i())
                return@c
            }
            onTokenReceived(it.j() as String)
        }
    }
}
