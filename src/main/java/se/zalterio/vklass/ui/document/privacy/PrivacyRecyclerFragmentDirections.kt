package se.zalterio.vklass.ui.document.privacy

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.softronic.vklass.android.R

import m2.a_2

class PrivacyRecyclerFragmentDirections private constructor() {

    companion object {
        fun actionBiometric(): NavDirections = a_2.a.a()

        /**
         * The argument is true when the caller omits it.
         */
        fun actionNoConnection(argument: Boolean = true): NavDirections = a_2.a.b(argument)

        fun actionPopToHome(): NavDirections = a_2.a.d()

        fun actionPopToLogin(): NavDirections = a_2.a.e()

        /**
         * This action carries no arguments, only the destination action id.
         */
        fun actionPrivacyFragmentToSummaryFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_privacyFragment_to_summaryFragment)
    }
}
