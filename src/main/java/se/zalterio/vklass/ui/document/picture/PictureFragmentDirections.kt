package se.zalterio.vklass.ui.document.picture

import app.style.NavActions

class PictureFragmentDirections private constructor() {
  /**
   * This screen has no actions of its own, only the shared global ones.
   */
  companion object {
    fun actionNoConnection(finish: Boolean = true) = NavActions.instance.actionNoConnection(finish)

    fun actionPopToHome() = NavActions.instance.actionPopToHome()

    fun actionPopToLogin() = NavActions.instance.actionPopToLogin()

    fun actionBiometric() = NavActions.instance.actionBiometric()
  }
}
