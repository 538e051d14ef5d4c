/*
 * Enumerates the optional push notifications a user can toggle, giving each a string resource for
 * its label, a default state and the identifier the push service uses.
 */
package se.zalterio.vklass.api.model

import com.softronic.vklass.android.R

enum class OptionalNotification() {
    CHILD_CARE_TIME_ATTENDANCE;

    val descriptiveName:Int get() {
        return when(this) {
            CHILD_CARE_TIME_ATTENDANCE ->  return R.string.screen_settings_page_optional_notifications_checkin
        }
    }

    val defaultOn:Boolean get() {
        return when(this) {
            CHILD_CARE_TIME_ATTENDANCE -> false
        }
    }

    /**
     * This value differs from the constant's name, so lookups must compare against it.
     */
    val pushIdentifier:String get() {
        return when(this) {
            CHILD_CARE_TIME_ATTENDANCE -> "CHILD_CARETIME_ATTENDANCE"
        }
    }

    companion object {
        /**
         * Returns the constant whose push identifier equals the notification's type, or null if
         * none matches; for example, CHILD_CARETIME_ATTENDANCE gives CHILD_CARE_TIME_ATTENDANCE.
         */
        fun from(toggleablePushNotification:ToggleablePushNotifications): OptionalNotification? {
            values().forEach {
                if (it.pushIdentifier == toggleablePushNotification.type) {
                    return it
                }
            }
            return null
        }
    }

}
