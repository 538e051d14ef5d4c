/*
 * Builds the navigation actions available from the drafts list. The shared global actions are
 * passed on to NavGraphDirections. The action to the draft editor is a private data class that
 * turns its documentId into the arguments Bundle.
 */
package se.zalterio.vklass.ui.document.draft

import android.os.Bundle
import androidx.navigation.NavDirections
import com.softronic.vklass.android.NavGraphDirections
import com.softronic.vklass.android.R

class DraftRecyclerFragmentDirections private constructor() {
  /**
   * As a data class, two actions with the same documentId are equal. The Bundle is built fresh on
   * each read of arguments.
   */
  private data class ActionDraftFragmentToDocumentDraftFragment(
    val documentId: Long
  ) : NavDirections {
    override val actionId = R.id.action_draftFragment_to_documentDraftFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // The destination reads the id under this same "documentId" key.
      result.putLong("documentId", this.documentId)
      return result
    }
  }

  companion object {
    /**
     * These shared actions all delegate to NavGraphDirections, so every screen gets the same
     * global navigation.
     */
    fun actionNoConnection(noConnection: Boolean = true) = NavGraphDirections.actionNoConnection(noConnection)

    fun actionPopToHome() = NavGraphDirections.actionPopToHome()

    fun actionPopToLogin() = NavGraphDirections.actionPopToLogin()

    fun actionBiometric() = NavGraphDirections.actionBiometric()

    /**
     * The return type is declared as NavDirections, so callers never see the private class.
     */
    fun actionDraftFragmentToDocumentDraftFragment(documentId: Long): NavDirections =
        ActionDraftFragmentToDocumentDraftFragment(documentId)
  }
}
