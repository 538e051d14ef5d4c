/*
 * Holds a user's id, type, features and toggleable notifications, with extension functions that
 * derive school activations from the features. schools() collects activations from every feature
 * whose name is the preschool-documentation constant, and canPostDocuments() is true only when
 * that collection is non-empty.
 */
package se.zalterio.vklass.api.model

data class UserConfiguration(
    val id: Int = 0,
    val userType: String = "",
    val features: List<UserFeature> = emptyList(),
    val toggleablePushNotifications: List<ToggleablePushNotifications> = emptyList()
)

fun UserConfiguration.canPostDocuments(): Boolean = schools().isNotEmpty()

fun UserConfiguration.optionalNotifications(): List<OptionalNotification> = mutableListOf()

fun UserConfiguration.schools(): List<SchoolActivation> {
    val schools = mutableListOf<SchoolActivation>()
    for (feature in features) {
        // Features with any other name, including the default empty name, add nothing, so
        // duplicate matching features each contribute their activations.
        if (feature.name == UserFeature.preschoolDocumentation) {
            for (schoolActivation in feature.schoolActivations) {
                schools.add(schoolActivation)
            }
        }
    }
    return schools
}
