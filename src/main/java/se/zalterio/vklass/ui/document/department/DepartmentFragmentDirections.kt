package se.zalterio.vklass.ui.document.department

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.style.NavActions
import com.softronic.vklass.android.R

class DepartmentFragmentDirections private constructor() {
    companion object {
        fun actionNoConnection(showSnackbar: Boolean = true): NavDirections = NavActions.actionNoConnection(showSnackbar)
        fun actionBiometric(): NavDirections = NavActions.actionBiometric()
        /**
         * The only action specific to this screen, bound to a nav graph action id; the rest reuse
         * the shared NavActions.
         */
        fun actionDepartmentFragmentToPrivacyFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_departmentFragment_to_privacyFragment)

        fun actionPopToHome(): NavDirections = NavActions.actionPopToHome()
        fun actionPopToLogin(): NavDirections = NavActions.actionPopToLogin()
    }
}
