package se.zalterio.vklass.ui.connection

import androidx.navigation.NavDirections

import com.softronic.vklass.android.NavGraphDirections

/**
 * Only the companion is used; the private constructor prevents instances.
 */
class ConnectionFragmentDirections private constructor() {
    companion object {
        fun actionBiometric(): NavDirections = NavGraphDirections.actionBiometric()

        /**
         * By default the current screen is popped off the back stack when going to this
         * destination.
         */
        fun actionNoConnection(popUpToCurrent: Boolean = true): NavDirections =
            NavGraphDirections.actionNoConnection(popUpToCurrent)

        fun actionPopToHome(): NavDirections = NavGraphDirections.actionPopToHome()

        fun actionPopToLogin(): NavDirections = NavGraphDirections.actionPopToLogin()
    }
}
