package se.zalterio.vklass.ui.web

import androidx.navigation.NavDirections
import app.style.NavActions

/**
 * Only the companion factories create directions. Each one delegates to NavActions.
 */
class WebFragmentDirections private constructor() {
    companion object {
        fun actionPopToLogin(): NavDirections = NavActions.actionPopToLogin()

        fun actionPopToHome(): NavDirections = NavActions.actionPopToHome()

        /**
         * popped defaults to true.
         */
        fun actionNoConnection(popped: Boolean = true): NavDirections = NavActions.actionNoConnection(popped)

        fun actionBiometric(): NavDirections = NavActions.actionBiometric()
    }
}
