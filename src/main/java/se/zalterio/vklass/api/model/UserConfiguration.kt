package se.zalterio.vklass.api.model

/**
 * Defaults let it build with no data: id 0, empty strings and lists.
 */
data class UserConfiguration(
    val id: Int = 0,
    val userType: String = "",
    val features: List<UserFeature> = emptyList(),
    val toggleablePushNotifications: List<ToggleablePushNotifications> = emptyList()
)
