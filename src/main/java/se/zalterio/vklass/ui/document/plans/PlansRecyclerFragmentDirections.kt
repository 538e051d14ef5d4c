package se.zalterio.vklass.ui.document.plans

import androidx.navigation.NavDirections
import com.softronic.vklass.android.NavGraphDirections

/**
 * Holds navigation actions for this screen, each taken from NavGraphDirections. Callers that omit
 * noConnection pass true.
 */
class PlansRecyclerFragmentDirections private constructor() {
    companion object {
        fun actionPopToHome(): NavDirections = NavGraphDirections.actionPopToHome()
        fun actionPopToLogin(): NavDirections = NavGraphDirections.actionPopToLogin()
        fun actionBiometric(): NavDirections = NavGraphDirections.actionBiometric()
        fun actionNoConnection(noConnection: Boolean = true): NavDirections =
            NavGraphDirections.actionNoConnection(noConnection)
    }
}
