package se.zalterio.vklass.ui.document.categories

import androidx.navigation.NavDirections
import com.softronic.vklass.android.NavGraphDirections

/**
 * Only the companion factories are used; shared actions delegate to NavActions.
 */
class CategoriesRecyclerFragmentDirections private constructor() {
    companion object {
        fun actionNoConnection(showSnackbar: Boolean = true): NavDirections = NavGraphDirections.actionNoConnection(showSnackbar)
        fun actionBiometric(): NavDirections = NavGraphDirections.actionBiometric()
        fun actionPopToHome(): NavDirections = NavGraphDirections.actionPopToHome()
        fun actionPopToLogin(): NavDirections = NavGraphDirections.actionPopToLogin()
    }
}
