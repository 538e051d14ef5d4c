/*
 * Provides navigation actions for the school screen: the shared graph actions, forwarded to
 * NavGraphDirections, and an action leading to the department screen.
 */
package se.zalterio.vklass.ui.document.school

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.softronic.vklass.android.NavGraphDirections

import com.softronic.vklass.android.R

class SchoolFragmentDirections private constructor() {
    companion object {
        fun actionBiometric() = NavGraphDirections.actionBiometric()
        fun actionNoConnection(noConnection: Boolean = true) = NavGraphDirections.actionNoConnection(noConnection)
        fun actionPopToHome() = NavGraphDirections.actionPopToHome()
        fun actionPopToLogin() = NavGraphDirections.actionPopToLogin()
        /**
         * Carries only the action id, so the destination receives no arguments.
         */
        fun actionSchoolFragmentToDepartmentFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_schoolFragment_to_departmentFragment)
    }
}
