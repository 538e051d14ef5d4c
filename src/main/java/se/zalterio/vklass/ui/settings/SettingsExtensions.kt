/*
 * Toggles one optional notification in a role's list on Settings, creating the list if it is
 * missing, and returns the same Settings.
 */
package se.zalterio.vklass.ui.settings

import java.util.ArrayList

import se.zalterio.vklass.api.model.OptionalNotification
import se.zalterio.vklass.api.model.Role

fun Settings.setting(optionalNotification: OptionalNotification, role: Role, value: Boolean): Settings {
    if (optionalNotifications[role] == null)
        optionalNotifications[role] = ArrayList()

    // Removal matches by identity (===), so re-adding never leaves two copies of the same
    // instance.
    optionalNotifications[role]!!.removeAll { obj: OptionalNotification -> obj === optionalNotification }

    if (value) {
        optionalNotifications[role]!!.add(optionalNotification)
    }

    return this
}
