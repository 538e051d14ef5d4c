/*
 * Builds the NavDirections objects used to leave the splash screen. The private constructor means
 * callers use only the companion functions. One function wraps a local action id. The rest hand
 * off to the matching global actions in NavGraphDirections.
 */
package se.zalterio.vklass.ui.splash

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.softronic.vklass.android.R
import com.softronic.vklass.android.NavGraphDirections

class SplashFragmentDirections private constructor() {
    companion object {
        /**
         * The action carries no arguments, so only the id is wrapped.
         */
        fun actionSplashFragmentToLoginFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_splashFragment_to_loginFragment)

        /**
         * noConnection is true unless the caller passes false.
         */
        fun actionNoConnection(noConnection: Boolean = true): NavDirections = NavGraphDirections.actionNoConnection(noConnection)

        fun actionBiometric(): NavDirections = NavGraphDirections.actionBiometric()

        fun actionPopToLogin(): NavDirections = NavGraphDirections.actionPopToLogin()

        fun actionPopToHome(): NavDirections = NavGraphDirections.actionPopToHome()
    }
}
