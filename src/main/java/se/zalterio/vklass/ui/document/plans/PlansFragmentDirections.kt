/*
 * Exposes the shared navigation graph actions under this screen's name; each call only forwards to
 * NavGraphDirections, and actionNoConnection defaults its flag to true.
 */
package se.zalterio.vklass.ui.document.plans

import com.softronic.vklass.android.NavGraphDirections

class PlansFragmentDirections private constructor() {
    companion object {
        fun actionBiometric() = NavGraphDirections.actionBiometric()
        fun actionNoConnection(noConnection: Boolean = true) = NavGraphDirections.actionNoConnection(noConnection)
        fun actionPopToHome() = NavGraphDirections.actionPopToHome()
        fun actionPopToLogin() = NavGraphDirections.actionPopToLogin()
    }
}
