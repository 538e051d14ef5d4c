package se.zalterio.vklass.ui.document.plans

import b.b.a.a.Directions

class PlansFragmentDirections private constructor() {
    /**
     * Only forwards the shared navigation actions. This screen adds none of its own.
     */
    companion object {
        fun actionBiometric() = Directions.instance.actionBiometric()
        fun actionNoConnection(hasBottomNavigationView:Boolean = true) = Directions.instance.actionNoConnection(hasBottomNavigationView)
        fun actionPopToHome() = Directions.instance.actionPopToHome()
        fun actionPopToLogin() = Directions.instance.actionPopToLogin()
    }
}
