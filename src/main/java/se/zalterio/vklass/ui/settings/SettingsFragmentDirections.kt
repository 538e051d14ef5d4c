package se.zalterio.vklass.ui.settings

import androidx.navigation.NavDirections
import app.style.NavActions

/**
 * Only the companion is used; the private constructor keeps callers from creating instances.
 */
class SettingsFragmentDirections private constructor() {
    companion object {
        fun actionBiometric(): NavDirections =
            NavActions.actionBiometric()

        /**
         * redirectHandled is true unless the caller passes false.
         */
        fun actionNoConnection(redirectHandled: Boolean = true): NavDirections =
            NavActions.actionNoConnection(redirectHandled)

        fun actionPopToHome(): NavDirections =
            NavActions.actionPopToHome()

        fun actionPopToLogin(): NavDirections =
            NavActions.actionPopToLogin()
    }
}
