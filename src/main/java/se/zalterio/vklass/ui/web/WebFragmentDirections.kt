package se.zalterio.vklass.ui.web

import androidx.navigation.NavDirections
import com.softronic.vklass.android.NavGraphDirections

/**
 * Only the companion factories create directions. Each one delegates to NavActions.
 */
class WebFragmentDirections private constructor() {
    companion object {
        fun actionPopToLogin(): NavDirections = NavGraphDirections.actionPopToLogin()

        fun actionPopToHome(): NavDirections = NavGraphDirections.actionPopToHome()

        /**
         * popped defaults to true.
         */
        fun actionNoConnection(popped: Boolean = true): NavDirections = NavGraphDirections.actionNoConnection(popped)

        fun actionBiometric(): NavDirections = NavGraphDirections.actionBiometric()
    }
}
