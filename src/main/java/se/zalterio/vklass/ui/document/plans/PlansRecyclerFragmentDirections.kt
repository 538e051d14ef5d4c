package se.zalterio.vklass.ui.document.plans

import androidx.navigation.NavDirections
import app.style.NavActions

/**
 * Holds navigation actions for this screen, each taken from NavActions.instance. Callers that omit
 * isOnline pass true.
 */
class PlansRecyclerFragmentDirections private constructor() {
    companion object {
        fun actionPopToHome(): NavDirections = NavActions.instance.popToHome()
        fun actionPopToLogin(): NavDirections = NavActions.instance.popToLogin()
        fun actionBiometric(): NavDirections = NavActions.instance.biometric()
        fun actionNoConnection(isOnline: Boolean = true): NavDirections =
            NavActions.instance.noConnection(isOnline)
    }
}
