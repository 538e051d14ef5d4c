package se.zalterio.vklass.ui.settings

import java.util.LinkedHashMap

import se.zalterio.vklass.api.model.OptionalNotification
import se.zalterio.vklass.api.model.Role

/**
 * User settings.
 */

data class Settings(
    var isTeacherRoleEnabled: Boolean = true,
    var isStudentRoleEnabled: Boolean = true,
    var isGuardianRoleEnabled: Boolean = true,
    var isTeacherPushNotificationEnabled: Boolean = true,
    var isStudentPushNotificationEnabled: Boolean = true,
    var isGuardianPushNotificationEnabled: Boolean = true,
    var isBiometricEnabled: Boolean = false,
    var optionalNotifications: MutableMap<Role, MutableList<OptionalNotification>> = LinkedHashMap(),
)
