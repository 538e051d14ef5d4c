/*
 * Builds NavDirections for leaving the privacy screen: four functions forward to the app-wide
 * NavGraphDirections, and one wraps the summary action id in ActionOnlyNavDirections, which
 * carries no arguments. The private constructor leaves the companion functions as the only entry
 * point.
 */
package se.zalterio.vklass.ui.document.privacy

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.softronic.vklass.android.R

import com.softronic.vklass.android.NavGraphDirections

class PrivacyRecyclerFragmentDirections private constructor() {

    companion object {
        fun actionBiometric(): NavDirections = NavGraphDirections.actionBiometric()

        fun actionNoConnection(noConnection: Boolean = true): NavDirections = NavGraphDirections.actionNoConnection(noConnection)

        fun actionPopToHome(): NavDirections = NavGraphDirections.actionPopToHome()

        fun actionPopToLogin(): NavDirections = NavGraphDirections.actionPopToLogin()

        fun actionPrivacyFragmentToSummaryFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_privacyFragment_to_summaryFragment)
    }
}
