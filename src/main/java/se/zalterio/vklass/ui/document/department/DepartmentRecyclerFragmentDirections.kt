/*
 * Navigation destinations reachable from the department screen: one local action to the privacy
 * screen, plus global actions that delegate to NavGraphDirections. The private constructor means
 * it is used only through its companion functions, each returning a NavDirections for
 * NavController.navigate.
 */
package se.zalterio.vklass.ui.document.department

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.softronic.vklass.android.R
import com.softronic.vklass.android.NavGraphDirections

class DepartmentRecyclerFragmentDirections private constructor() {
    companion object {
        /**
         * Carries no arguments, so ActionOnlyNavDirections with just the action id is enough.
         */
        fun actionDepartmentFragmentToPrivacyFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_departmentFragment_to_privacyFragment)

        /**
         * noConnection is true when the caller omits it.
         */
        fun actionNoConnection(noConnection: Boolean = true): NavDirections = NavGraphDirections.actionNoConnection(noConnection)

        fun actionPopToHome(): NavDirections = NavGraphDirections.actionPopToHome()

        fun actionPopToLogin(): NavDirections = NavGraphDirections.actionPopToLogin()

        fun actionBiometric(): NavDirections = NavGraphDirections.actionBiometric()
    }
}
