/*
 * Builds the NavDirections for the graph's global actions. Three of them carry only an action id,
 * and the no-connection action also puts a noConnection flag into its argument Bundle. The class
 * can't be instantiated, so callers use the companion functions.
 */
package com.softronic.vklass.android

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The nav graph's global actions, shared by every screen's directions.
 */
class NavGraphDirections private constructor() {
    private data class ActionNoConnection(val noConnection: Boolean = true) : NavDirections {
        override val actionId: Int = R.id.action_no_connection

        /**
         * A new Bundle is built on each read from the value the action was created with.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("noConnection", noConnection) }
    }

    companion object {
        fun actionBiometric(): NavDirections = ActionOnlyNavDirections(R.id.action_biometric)

        fun actionNoConnection(noConnection: Boolean = true): NavDirections = ActionNoConnection(noConnection)

        fun actionPopToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_pop_to_home)

        fun actionPopToLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_pop_to_login)
    }
}
