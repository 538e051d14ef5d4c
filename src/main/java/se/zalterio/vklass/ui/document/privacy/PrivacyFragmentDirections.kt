package se.zalterio.vklass.ui.document.privacy

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.style.NavActions
import com.softronic.vklass.android.R

/**
 * Shared actions come from NavActions.instance. Only the summary action belongs to this screen.
 */
class PrivacyFragmentDirections private constructor() {
    companion object {
        fun actionPopToHome(): NavDirections = NavActions.instance.popToHome()
        fun actionPopToLogin(): NavDirections = NavActions.instance.popToLogin()
        fun actionBiometric(): NavDirections = NavActions.instance.biometric()
        fun actionNoConnection(isOnline: Boolean = true): NavDirections =
            NavActions.instance.noConnection(isOnline)

        /**
         * Action with no arguments. Its id must exist in the navigation graph hosting this
         * fragment.
         */
        fun actionPrivacyFragmentToSummaryFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_privacyFragment_to_summaryFragment)
    }
}
