/*
 * Builds the navigation directions used by the document screen. Actions that carry no arguments
 * wrap a local action id. Login, home, no-connection and biometric are handed off to
 * NavGraphDirections. The picture action is a private data class that puts its edit flag into the
 * argument Bundle.
 */
package se.zalterio.vklass.ui.document

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.softronic.vklass.android.R
import com.softronic.vklass.android.NavGraphDirections

class DocumentFragmentDirections private constructor() {

    /**
     * Two instances are equal when their edit flags match. The arguments getter turns that flag
     * into the Bundle sent with the action.
     */
    private data class ActionDocumentFragmentToPictureFragment(
        val edit: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_documentFragment_to_pictureFragment

        /**
         * Returns data to pass to the navigation destination.
         *
         * @returns [Bundle] of arguments that will be passed to the navigation destination
         */
        override val arguments: Bundle
            get() {
            val result = Bundle()
                        result.putBoolean("edit", this.edit)
                        return result
        }
    }

    companion object {
        fun actionDocumentFragmentToSchoolFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_documentFragment_to_schoolFragment)

        /**
         * Differs from the draft screen's directions, which have no action leading to drafts.
         */
        fun actionDocumentFragmentToDraftFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_documentFragment_to_draftFragment)

        fun actionPopToLogin(): NavDirections = NavGraphDirections.actionPopToLogin()

        fun actionPopToHome(): NavDirections = NavGraphDirections.actionPopToHome()

        fun actionNoConnection(noConnection: Boolean = true): NavDirections =
                NavGraphDirections.actionNoConnection(noConnection = noConnection)

        fun actionBiometric(): NavDirections = NavGraphDirections.actionBiometric()

        /**
         * Without an argument the flag is false, so the destination gets "edit" set to false.
         */
        fun actionDocumentFragmentToPictureFragment(edit: Boolean = false): NavDirections =
                ActionDocumentFragmentToPictureFragment(
                        edit = edit
                )
    }
}
