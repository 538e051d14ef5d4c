/*
 * Gives the categories screen the app-wide navigation actions it can take: no connection,
 * biometric, and popping to home or login. It has no action of its own, and the private
 * constructor leaves the companion as the only way in.
 */
package se.zalterio.vklass.ui.document.categories

import androidx.navigation.NavDirections
import com.softronic.vklass.android.NavGraphDirections

/**
 * Only the companion factories are used; shared actions delegate to NavGraphDirections.
 */
class CategoriesRecyclerFragmentDirections private constructor() {
    companion object {
        fun actionNoConnection(noConnection: Boolean = true): NavDirections = NavGraphDirections.actionNoConnection(noConnection)
        fun actionBiometric(): NavDirections = NavGraphDirections.actionBiometric()
        fun actionPopToHome(): NavDirections = NavGraphDirections.actionPopToHome()
        fun actionPopToLogin(): NavDirections = NavGraphDirections.actionPopToLogin()
    }
}
