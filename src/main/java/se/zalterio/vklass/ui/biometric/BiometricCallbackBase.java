package se.zalterio.vklass.ui.biometric;

/**
 * Declares an abstract class with no members, holding no state.
 */
public abstract class BiometricCallbackBase {
}
