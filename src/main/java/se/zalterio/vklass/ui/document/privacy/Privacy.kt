/*
 * Maps the three post visibility levels to numeric ids, visibility strings and display text.
 */
package se.zalterio.vklass.ui.document.privacy

import androidx.annotation.StringRes
import com.softronic.vklass.android.R
import se.zalterio.vklass.ui.MainActivity

enum class Privacy(val id: Int, val visibility: String, @StringRes val textResource: Int) {
    Private(1, "PRIVATE", R.string.screen_new_post_visibility_only_me),
    Staff(2, "STAFF", R.string.screen_new_post_visibility_employees),
    Public(3, "PUBLIC", R.string.screen_new_post_visibility_all);

    /**
     * Resolved on every read from the current activity's resources rather than stored.
     */
    val text: String get() {
        return MainActivity.currentActivity.resources.getString(textResource)
    }

    companion object {
        /**
         * Any id other than 1 or 2, for example 0 or 7, falls back to Public.
         */
        fun toEnum(id: Int): Privacy = when (id) {
            1 -> Private
            2 -> Staff
            else -> Public
        }
    }
}
