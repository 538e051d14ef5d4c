package se.zalterio.vklass.ui.document.categories

import androidx.navigation.NavDirections
import app.style.NavActions

/**
 * Only the companion factories are used; shared actions delegate to NavActions.
 */
class CategoriesRecyclerFragmentDirections private constructor() {
    companion object {
        fun actionNoConnection(showSnackbar: Boolean = true): NavDirections = NavActions.actionNoConnection(showSnackbar)
        fun actionBiometric(): NavDirections = NavActions.actionBiometric()
        fun actionPopToHome(): NavDirections = NavActions.actionPopToHome()
        fun actionPopToLogin(): NavDirections = NavActions.actionPopToLogin()
    }
}
