/*
 * Builds the navigation actions for the drafts screen. The shared actions forward to
 * NavGraphDirections, and one private action carries a document id to the draft editor. The
 * companion functions are the only way to create these actions.
 */
package se.zalterio.vklass.ui.document.draft

import android.os.Bundle

import androidx.navigation.NavDirections

import com.softronic.vklass.android.NavGraphDirections
import com.softronic.vklass.android.R

class DraftFragmentDirections private constructor() {

    private data class ActionDraftFragmentToDocumentDraftFragment(
        val documentId: Long,
    ) : NavDirections {
        /**
         * A fresh Bundle is built on each read, with documentId stored as a Long under the key
         * "documentId". The destination must read that same key and type.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putLong("documentId", this.documentId)

            return result
        }

        /**
         * The NavController uses this id to choose the graph action that leads to the document
         * draft screen.
         */
        override val actionId = R.id.action_draftFragment_to_documentDraftFragment
    }

    companion object {
        fun actionNoConnection(noConnection: Boolean = true) = NavGraphDirections.actionNoConnection(noConnection)
        fun actionBiometric() = NavGraphDirections.actionBiometric()

        fun actionDraftFragmentToDocumentDraftFragment(
            documentId: Long,
        ): NavDirections =
            ActionDraftFragmentToDocumentDraftFragment(documentId)

        fun actionPopToHome() = NavGraphDirections.actionPopToHome()
        fun actionPopToLogin() = NavGraphDirections.actionPopToLogin()
    }
}
