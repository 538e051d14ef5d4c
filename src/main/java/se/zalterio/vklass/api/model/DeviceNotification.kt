/*
 * Describes a device for push registration: its handle, platform type, activated role identifiers
 * and toggleable notifications. The add methods append in place to the default lists, turning
 * roles and notifications into their push identifiers.
 */
package se.zalterio.vklass.api.model

data class DeviceNotification(val device_handle:String,
                              val device_type:String? = "ANDROID",
                              val activated_roles:List<String>? = ArrayList(),
                              val activated_toggleable_notifications:List<ToggleablePushNotifications>? = ArrayList() ) {

    /**
     * Each role's notifications become pairs of notification and role identifiers, and duplicates
     * are not filtered out.
     */
    fun addOptionalNotifications(notifications:Map<Role, List<OptionalNotification>>) {
        notifications.map { entry ->
            entry.value.map { notification ->
                ToggleablePushNotifications(notification.pushIdentifier, entry.key.pushIdentifier)
            }
        }.flatten().forEach {
            (activated_toggleable_notifications as MutableList<ToggleablePushNotifications>).add(it)
        }
    }

    fun addRoles(activatedRoles: List<Role>?) {
        activatedRoles?.map { it.pushIdentifier }?.forEach {
            // An identifier is added only when it is missing, so repeated calls keep the list
            // unique. A null list adds nothing.
            if (activated_roles?.contains(it) == false) (activated_roles as MutableList<String>).add(it)
        }
    }
}
