/*
 * Gives the categories screen its navigation actions. Each companion function forwards to the
 * matching NavGraphDirections action, and the private constructor stops the class from being
 * created.
 */
package se.zalterio.vklass.ui.document.categories

import com.softronic.vklass.android.NavGraphDirections

class CategoriesFragmentDirections private constructor() {
    companion object {
        /**
         * noConnection defaults to true when the caller omits it.
         */
        fun actionNoConnection(noConnection: Boolean = true) = NavGraphDirections.actionNoConnection(noConnection)
        fun actionBiometric() = NavGraphDirections.actionBiometric()
        fun actionPopToHome() = NavGraphDirections.actionPopToHome()
        fun actionPopToLogin() = NavGraphDirections.actionPopToLogin()
    }
}
