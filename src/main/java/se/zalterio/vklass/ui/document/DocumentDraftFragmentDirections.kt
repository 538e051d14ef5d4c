/*
 * Builds the navigation directions used by the document draft screen. Each companion factory does
 * one of three things: it wraps a local action id that carries no arguments, it hands off to a
 * shared action in NavGraphDirections, or it builds the private picture action, which carries an
 * edit flag.
 */
package se.zalterio.vklass.ui.document

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.softronic.vklass.android.R
import com.softronic.vklass.android.NavGraphDirections

class DocumentDraftFragmentDirections private constructor() {

    /**
     * Being a data class, two instances are equal exactly when their edit flags match. The action
     * id is fixed, so only the flag varies.
     */
    private data class ActionDocumentDraftFragmentToPictureFragment(
        val edit: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_documentDraftFragment_to_pictureFragment

        /**
         * Returns data to pass to the navigation destination.
         *
         * @returns [Bundle] of arguments that will be passed to the navigation destination
         */
        override val arguments: Bundle
            get() {
            // Each read builds a fresh Bundle. Changing it does not change the action, and the
            // only argument it holds is the "edit" boolean.
            val result = Bundle()
                        result.putBoolean("edit", this.edit)
                        return result
        }
    }

    companion object {
        fun actionDocumentDraftFragmentToSchoolFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_documentDraftFragment_to_schoolFragment)

        fun actionPopToLogin(): NavDirections = NavGraphDirections.actionPopToLogin()

        fun actionPopToHome(): NavDirections = NavGraphDirections.actionPopToHome()

        fun actionNoConnection(noConnection: Boolean = true): NavDirections =
                NavGraphDirections.actionNoConnection(noConnection = noConnection)

        fun actionBiometric(): NavDirections = NavGraphDirections.actionBiometric()

        fun actionDocumentDraftFragmentToPictureFragment(edit: Boolean = false): NavDirections =
                ActionDocumentDraftFragmentToPictureFragment(
                        edit = edit
                )
    }
}
