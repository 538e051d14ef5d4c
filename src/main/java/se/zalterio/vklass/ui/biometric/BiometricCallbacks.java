/*
 * Casts any object to the platform BiometricPrompt.AuthenticationCallback type; other types throw
 * ClassCastException, and null passes through.
 */
package se.zalterio.vklass.ui.biometric;

import android.hardware.biometrics.BiometricPrompt;

public abstract class BiometricCallbacks {
    public static BiometricPrompt.AuthenticationCallback asAuthenticationCallback(Object obj) {
        return (BiometricPrompt.AuthenticationCallback) obj;
    }
}
