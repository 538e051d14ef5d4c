package se.zalterio.vklass.ui.role

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.style.NavActions
import com.softronic.vklass.android.R

/**
 * Only global actions plus one action to home without arguments.
 */
class ChooseRoleFragmentDirections private constructor() {
  companion object {
    fun actionBiometric(): NavDirections = NavActions.actionBiometric()

    fun actionChooseRoleFragmentToHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_chooseRoleFragment_to_homeFragment)

    fun actionNoConnection(defaultConnection: Boolean = true): NavDirections =
        NavActions.actionNoConnection(defaultConnection)

    fun actionPopToHome(): NavDirections = NavActions.actionPopToHome()

    fun actionPopToLogin(): NavDirections = NavActions.actionPopToLogin()
  }
}
