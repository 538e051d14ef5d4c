package se.zalterio.vklass.ui.document.department

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.softronic.vklass.android.R
import m2.a_2

/**
 * Holds only navigation actions; the private constructor prevents instances.
 */
class DepartmentRecyclerFragmentDirections private constructor() {
    companion object {
        fun actionDepartmentFragmentToPrivacyFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_departmentFragment_to_privacyFragment)

        /**
         * restartToSplash is true when the caller omits it.
         */
        fun actionNoConnection(restartToSplash: Boolean = true): NavDirections = a_2.a.b(restartToSplash)

        fun actionPopToHome(): NavDirections = a_2.a.d()

        fun actionPopToLogin(): NavDirections = a_2.a.e()

        fun actionBiometric(): NavDirections = a_2.a.a()
    }
}
