package se.zalterio.vklass.ui.connection

import androidx.navigation.NavDirections

import app.style.NavActions

/**
 * Only the companion is used; the private constructor prevents instances.
 */
class ConnectionFragmentDirections private constructor() {
    companion object {
        fun actionBiometric(): NavDirections = NavActions.actionBiometric()

        /**
         * By default the current screen is popped off the back stack when going to this
         * destination.
         */
        fun actionNoConnection(popUpToCurrent: Boolean = true): NavDirections =
            NavActions.actionNoConnection(popUpToCurrent)

        fun actionPopToHome(): NavDirections = NavActions.actionPopToHome()

        fun actionPopToLogin(): NavDirections = NavActions.actionPopToLogin()
    }
}
