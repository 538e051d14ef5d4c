/*
 * Exposes four navigation actions, each forwarding to the matching NavGraphDirections factory; the
 * private constructor leaves only the companion methods callable, and actionNoConnection passes
 * true by default.
 */
package se.zalterio.vklass.ui.home

import androidx.navigation.NavDirections
import com.softronic.vklass.android.NavGraphDirections

class HomeFragmentDirections private constructor() {
    companion object {
        fun actionBiometric(): NavDirections = NavGraphDirections.actionBiometric()
        
        fun actionNoConnection(noConnection: Boolean = true): NavDirections = NavGraphDirections.actionNoConnection(noConnection)
        
        fun actionPopToHome(): NavDirections = NavGraphDirections.actionPopToHome()
        
        fun actionPopToLogin(): NavDirections = NavGraphDirections.actionPopToLogin()
    }
}
