/*
 * Supplies the navigation actions available from the privacy screen as NavDirections objects for
 * NavController.navigate.
 */
package se.zalterio.vklass.ui.document.privacy

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.softronic.vklass.android.NavGraphDirections
import com.softronic.vklass.android.R

/**
 * Shared actions come from NavGraphDirections. Only the summary action belongs to this screen.
 */
class PrivacyFragmentDirections private constructor() {
    companion object {
        fun actionPopToHome(): NavDirections = NavGraphDirections.actionPopToHome()
        fun actionPopToLogin(): NavDirections = NavGraphDirections.actionPopToLogin()
        fun actionBiometric(): NavDirections = NavGraphDirections.actionBiometric()
        /**
         * Callers that omit noConnection pass true.
         */
        fun actionNoConnection(noConnection: Boolean = true): NavDirections =
            NavGraphDirections.actionNoConnection(noConnection)

        /**
         * ActionOnlyNavDirections carries only the action id, so no arguments are passed to the
         * summary screen.
         */
        fun actionPrivacyFragmentToSummaryFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_privacyFragment_to_summaryFragment)
    }
}
