package se.zalterio.vklass.utils

import android.os.Build

object BiometricUtil {
    /**
     * The biometric prompt needs Android 6.0 (API 23) or later.
     */
    fun isBiometricAvailable(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
