package se.zalterio.vklass.ui.biometric;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;

/**
 * Factory for platform BiometricPrompt builders.
 */
public abstract class BiometricPromptFactory {

    /**
     * Returns a fresh, unconfigured platform builder for the given Context, leaving the caller to
     * set its options and call build.
     */
    public static BiometricPrompt.Builder createBuilder(Context context) {
        return new BiometricPrompt.Builder(context);
    }
}
