package se.zalterio.vklass.ui.file

import androidx.navigation.NavDirections
import app.style.NavActions

/**
 * Only the companion factories are reachable; each one delegates to NavActions.
 */
class FileFragmentDirections private constructor() {
    companion object {
        fun actionBiometric(): NavDirections = NavActions.actionBiometric()
        
        /**
         * hidden is true unless the caller passes false.
         */
        fun actionNoConnection(hidden: Boolean = true): NavDirections = NavActions.actionNoConnection(hidden = hidden)
        
        fun actionPopToHome(): NavDirections = NavActions.actionPopToHome()
        
        fun actionPopToLogin(): NavDirections = NavActions.actionPopToLogin()
    }
}
