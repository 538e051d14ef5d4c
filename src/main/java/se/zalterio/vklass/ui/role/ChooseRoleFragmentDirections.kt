/*
 * Navigation actions from the role screen: one goes to home without arguments, and the rest
 * forward to the global actions in NavGraphDirections.
 */
package se.zalterio.vklass.ui.role

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.softronic.vklass.android.NavGraphDirections
import com.softronic.vklass.android.R

class ChooseRoleFragmentDirections private constructor() {
  companion object {
    fun actionBiometric(): NavDirections = NavGraphDirections.actionBiometric()

    fun actionChooseRoleFragmentToHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_chooseRoleFragment_to_homeFragment)

    /**
     * Without an argument, noConnection is true.
     */
    fun actionNoConnection(noConnection: Boolean = true): NavDirections =
        NavGraphDirections.actionNoConnection(noConnection)

    fun actionPopToHome(): NavDirections = NavGraphDirections.actionPopToHome()

    fun actionPopToLogin(): NavDirections = NavGraphDirections.actionPopToLogin()
  }
}
