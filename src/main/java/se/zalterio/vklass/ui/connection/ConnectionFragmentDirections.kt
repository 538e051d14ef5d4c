/*
 * Forwards each navigation action to the global NavGraphDirections, so code on this screen can
 * reach those destinations. The private constructor leaves only the companion functions to call.
 */
package se.zalterio.vklass.ui.connection

import androidx.navigation.NavDirections

import com.softronic.vklass.android.NavGraphDirections

class ConnectionFragmentDirections private constructor() {
    companion object {
        fun actionBiometric(): NavDirections = NavGraphDirections.actionBiometric()

        /**
         * noConnection defaults to true.
         */
        fun actionNoConnection(noConnection: Boolean = true): NavDirections =
            NavGraphDirections.actionNoConnection(noConnection)

        fun actionPopToHome(): NavDirections = NavGraphDirections.actionPopToHome()

        fun actionPopToLogin(): NavDirections = NavGraphDirections.actionPopToLogin()
    }
}
