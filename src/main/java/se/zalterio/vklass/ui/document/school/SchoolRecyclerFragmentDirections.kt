/*
 * Navigation targets for the school screen: a direct action to the department step, plus shared
 * actions forwarded unchanged to NavGraphDirections.
 */
package se.zalterio.vklass.ui.document.school

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.softronic.vklass.android.NavGraphDirections
import com.softronic.vklass.android.R

/**
 * The private constructor leaves the companion's functions as the only way to use this class.
 */
class SchoolRecyclerFragmentDirections private constructor() {
    companion object {
        /**
         * These are action-only directions, so the department step receives no arguments from
         * here.
         */
        fun actionSchoolFragmentToDepartmentFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_schoolFragment_to_departmentFragment)

        /**
         * Shared actions delegate to NavGraphDirections so this screen uses the same targets as other
         * screens.
         */
        fun actionBiometric(): NavDirections = NavGraphDirections.actionBiometric()

        /**
         * Defaults to true when called without an argument.
         */
        fun actionNoConnection(noConnection: Boolean = true): NavDirections = NavGraphDirections.actionNoConnection(noConnection)

        fun actionPopToHome(): NavDirections = NavGraphDirections.actionPopToHome()

        fun actionPopToLogin(): NavDirections = NavGraphDirections.actionPopToLogin()
    }
}
