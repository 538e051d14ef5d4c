/*
 * Offers only the shared global actions from the picture screen, each passed straight to
 * NavGraphDirections. noConnection defaults to true.
 */
package se.zalterio.vklass.ui.document.picture

import com.softronic.vklass.android.NavGraphDirections

class PictureFragmentDirections private constructor() {
  companion object {
    fun actionNoConnection(noConnection: Boolean = true) = NavGraphDirections.actionNoConnection(noConnection)

    fun actionPopToHome() = NavGraphDirections.actionPopToHome()

    fun actionPopToLogin() = NavGraphDirections.actionPopToLogin()

    fun actionBiometric() = NavGraphDirections.actionBiometric()
  }
}
