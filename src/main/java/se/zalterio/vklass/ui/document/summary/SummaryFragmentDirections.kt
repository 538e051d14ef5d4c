/*
 * Builds the NavDirections objects that the summary screen passes to `navigate()`. The private
 * constructor means the class is used only through its companion functions. Global actions forward
 * to NavGraphDirections. The other functions wrap one action id in ActionOnlyNavDirections.
 */
package se.zalterio.vklass.ui.document.summary

import com.softronic.vklass.android.R
import com.softronic.vklass.android.NavGraphDirections

class SummaryFragmentDirections private constructor() {
  companion object {
    /**
     * The global actions delegate to NavGraphDirections. The rest wrap a single action id and carry no
     * arguments.
     */
    fun actionBiometric(): androidx.navigation.NavDirections = NavGraphDirections.actionBiometric()

    /**
     * `noConnection` defaults to `true` and is passed through unchanged.
     */
    fun actionNoConnection(noConnection: Boolean = true): androidx.navigation.NavDirections = NavGraphDirections.actionNoConnection(noConnection)

    fun actionPopToHome(): androidx.navigation.NavDirections = NavGraphDirections.actionPopToHome()

    fun actionPopToLogin(): androidx.navigation.NavDirections = NavGraphDirections.actionPopToLogin()

    fun actionSummaryFragmentToCategoriesFragment(): androidx.navigation.NavDirections =
        androidx.navigation.ActionOnlyNavDirections(R.id.action_summaryFragment_to_categoriesFragment)

    fun actionSummaryFragmentToDepartmentFragment(): androidx.navigation.NavDirections =
        androidx.navigation.ActionOnlyNavDirections(R.id.action_summaryFragment_to_departmentFragment)

    fun actionSummaryFragmentToPlansFragment(): androidx.navigation.NavDirections =
        androidx.navigation.ActionOnlyNavDirections(R.id.action_summaryFragment_to_plansFragment)

    fun actionSummaryFragmentToPrivacyFragment(): androidx.navigation.NavDirections =
        androidx.navigation.ActionOnlyNavDirections(R.id.action_summaryFragment_to_privacyFragment)

    /**
     * `SummaryFragment` never calls this school action.
     */
    fun actionSummaryFragmentToSchoolFragment(): androidx.navigation.NavDirections =
        androidx.navigation.ActionOnlyNavDirections(R.id.action_summaryFragment_to_schoolFragment)
  }
}
