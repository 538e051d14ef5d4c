package se.zalterio.vklass.ui.home

import androidx.navigation.NavDirections
import app.style.NavActions

class HomeFragmentDirections private constructor() {
    companion object {
        fun actionBiometric(): NavDirections = NavActions.actionBiometric()
        
        fun actionNoConnection(hidden: Boolean = true): NavDirections = NavActions.actionNoConnection(hidden = hidden)
        
        fun actionPopToHome(): NavDirections = NavActions.actionPopToHome()
        
        fun actionPopToLogin(): NavDirections = NavActions.actionPopToLogin()
    }
}
