/*
 * Pairs a notification type with a role string, converted to Role on demand.
 */
package se.zalterio.vklass.api.model

data class ToggleablePushNotifications(
    val type: String,
    val role: String
) {
    val roleValue: Role
        get() {
            // first() throws if Role.from yields nothing for this role.
            return Role.from(listOf(role)).first()
        }
}
