package se.zalterio.vklass.ui.file

import androidx.navigation.NavDirections
import com.softronic.vklass.android.NavGraphDirections

/**
 * Only the companion factories are reachable; each one delegates to NavGraphDirections.
 */
class FileFragmentDirections private constructor() {
    companion object {
        fun actionBiometric(): NavDirections = NavGraphDirections.actionBiometric()
        
        /**
         * noConnection is true unless the caller passes false.
         */
        fun actionNoConnection(noConnection: Boolean = true): NavDirections = NavGraphDirections.actionNoConnection(noConnection)
        
        fun actionPopToHome(): NavDirections = NavGraphDirections.actionPopToHome()
        
        fun actionPopToLogin(): NavDirections = NavGraphDirections.actionPopToLogin()
    }
}
