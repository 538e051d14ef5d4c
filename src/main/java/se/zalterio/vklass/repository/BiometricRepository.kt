/*
 * Decides whether the biometric lock screen should be shown and whether back navigation is
 * allowed, combining stored settings, login state from UserRepository and the device's biometric
 * capability. Settings are re-read from shared preferences on every access, so changes saved
 * elsewhere are seen at once. needsToAuthenticate is set on construction from login state and the
 * stored biometric setting, and callers can change it afterwards.
 */
package se.zalterio.vklass.repository

import android.app.Application
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import androidx.biometric.BiometricManager
import javax.inject.Inject
import se.zalterio.vklass.dagger.component.RepositoryComponent
import se.zalterio.vklass.extensions.SharedPreferencesExtensions.readSettings
import se.zalterio.vklass.extensions.SharedPreferencesExtensions.updateSettings
import se.zalterio.vklass.ui.settings.Settings

class BiometricRepository(
    private val application: Application,
    private val sharedPreferences: SharedPreferences
) {

    /**
     * If biometrics are enabled, back press is allowed only once needsToAuthenticate is false;
     * with biometrics disabled or no settings stored, it is always allowed.
     */
    val backPressEnabled
        get() = if (settings?.isBiometricEnabled == true) settings?.isBiometricEnabled == true && needsToAuthenticate.not()
        else true

    var needsToAuthenticate = false

    /**
     * Requires a logged-in user, biometrics enabled, a pending authentication and a weak biometric
     * the device can use right now.
     */
    val showAuthentication
        get() = if (userRepo.isLoggedIn()) settings?.isBiometricEnabled == true && needsToAuthenticate && canAuthenticate()
        else false


    /**
     * Each read deserializes from preferences; each write persists immediately.
     */
    private var settings: Settings?
        get() = sharedPreferences.readSettings()
        set(value) {
            sharedPreferences.updateSettings(value)
        }

    @Inject
    lateinit var userRepo: UserRepository

    init {
        // Injection must run before the next line, because reading the lateinit userRepo first
        // would throw.
        RepositoryComponent.inject(this)
        needsToAuthenticate = userRepo.isLoggedIn() && settings?.isBiometricEnabled == true
    }

    // region --- HELPERS ---

    fun canAuthenticate() =
        BiometricManager.from(application).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS

    /**
     * True if any of the three hardware features is present; face and iris count only on API 29
     * and above.
     */
    fun hasBiometricFeature() = hasFingerprintFeature() || hasFaceFeature() || hasIrisFeature()

    // endregion --- HELPERS ---

    // region --- PRIVATE ---

    private fun hasFaceFeature(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) hasSystemFeature(PackageManager.FEATURE_FACE)
        else false

    private fun hasFingerprintFeature() = hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)

    private fun hasIrisFeature(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) hasSystemFeature(PackageManager.FEATURE_IRIS)
        else false

    private fun hasSystemFeature(feature: String) = application.packageManager.hasSystemFeature(feature)


    // endregion --- PRIVATE ---
}
