package se.zalterio.vklass.ui.document.school

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import b.b.a.a.Directions

import com.softronic.vklass.android.R

class SchoolFragmentDirections private constructor() {
    /**
     * The shared actions are forwarded. Only the step to the department screen belongs to this
     * screen.
     */
    companion object {
        fun actionBiometric() = Directions.instance.actionBiometric()
        fun actionNoConnection(hasBottomNavigationView:Boolean = true) = Directions.instance.actionNoConnection(hasBottomNavigationView)
        fun actionPopToHome() = Directions.instance.actionPopToHome()
        fun actionPopToLogin() = Directions.instance.actionPopToLogin()
        fun actionSchoolFragmentToDepartmentFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_schoolFragment_to_departmentFragment)
    }
}
