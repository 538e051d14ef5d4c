package se.zalterio.vklass.ui.document.department

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.softronic.vklass.android.NavGraphDirections
import com.softronic.vklass.android.R

class DepartmentFragmentDirections private constructor() {
    companion object {
        fun actionNoConnection(noConnection: Boolean = true): NavDirections = NavGraphDirections.actionNoConnection(noConnection)
        fun actionBiometric(): NavDirections = NavGraphDirections.actionBiometric()
        /**
         * The only action specific to this screen, bound to a nav graph action id; the rest reuse
         * the shared NavGraphDirections.
         */
        fun actionDepartmentFragmentToPrivacyFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_departmentFragment_to_privacyFragment)

        fun actionPopToHome(): NavDirections = NavGraphDirections.actionPopToHome()
        fun actionPopToLogin(): NavDirections = NavGraphDirections.actionPopToLogin()
    }
}
