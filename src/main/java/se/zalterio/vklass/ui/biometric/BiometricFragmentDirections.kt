/*
 * Gives this screen named access to the navigation graph's global actions. Each function returns
 * NavGraphDirections' result unchanged.
 */
package se.zalterio.vklass.ui.biometric

import androidx.navigation.NavDirections
import com.softronic.vklass.android.NavGraphDirections

/**
 * The private constructor leaves only the companion functions usable.
 */
class BiometricFragmentDirections private constructor() {
    companion object {
        fun actionBiometric(): NavDirections = NavGraphDirections.actionBiometric()

        /**
         * noConnection defaults to true when no value is given.
         */
        fun actionNoConnection(noConnection: Boolean = true): NavDirections = NavGraphDirections.actionNoConnection(noConnection)

        fun actionPopToHome(): NavDirections = NavGraphDirections.actionPopToHome()

        fun actionPopToLogin(): NavDirections = NavGraphDirections.actionPopToLogin()
    }
}
