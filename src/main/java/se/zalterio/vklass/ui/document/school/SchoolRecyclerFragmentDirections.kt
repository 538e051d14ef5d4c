package se.zalterio.vklass.ui.document.school

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.style.NavActions
import com.softronic.vklass.android.R

/**
 * Holds only static factories for the navigation actions, so it cannot be instantiated.
 */
class SchoolRecyclerFragmentDirections private constructor() {
    companion object {
        fun actionSchoolFragmentToDepartmentFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_schoolFragment_to_departmentFragment)

        /**
         * Shared actions delegate to NavActions so this screen uses the same targets as other
         * screens.
         */
        fun actionBiometric(): NavDirections = NavActions.actionBiometric()

        fun actionNoConnection(showHeader: Boolean = true): NavDirections = NavActions.actionNoConnection(showHeader)

        fun actionPopToHome(): NavDirections = NavActions.actionPopToHome()

        fun actionPopToLogin(): NavDirections = NavActions.actionPopToLogin()
    }
}
