package se.zalterio.vklass.ui.web

import androidx.navigation.NavDirections
import com.softronic.vklass.android.NavGraphDirections

/**
 * Only the companion factories create directions. Each one delegates to NavGraphDirections.
 */
class WebFragmentDirections private constructor() {
    companion object {
        fun actionPopToLogin(): NavDirections = NavGraphDirections.actionPopToLogin()

        fun actionPopToHome(): NavDirections = NavGraphDirections.actionPopToHome()

        /**
         * noConnection defaults to true.
         */
        fun actionNoConnection(noConnection: Boolean = true): NavDirections = NavGraphDirections.actionNoConnection(noConnection)

        fun actionBiometric(): NavDirections = NavGraphDirections.actionBiometric()
    }
}
