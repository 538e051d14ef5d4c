/*
 * Offers a static noop method that does nothing when called.
 */
package se.zalterio.vklass.ui.biometric;

public abstract class BiometricPlaceholder {

    public static void noop() {
        // Intentionally empty
    }

}
