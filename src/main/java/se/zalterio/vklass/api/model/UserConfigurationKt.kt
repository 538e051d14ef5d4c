@file:JvmName("UserConfigurationKt")

package se.zalterio.vklass.api.model

/**
 * True only when some preschool documentation feature lists at least one school.
 */
fun UserConfiguration.canPostDocuments(): Boolean = schools().isNotEmpty()

fun UserConfiguration.optionalNotifications(): List<OptionalNotification> = mutableListOf()

/**
 * Keeps feature order and keeps duplicate activations across matching features.
 */
fun UserConfiguration.schools(): List<SchoolActivation> {
    val schools = mutableListOf<SchoolActivation>()
    for (feature in features) {
        if (feature.name == UserFeature.preschoolDocumentation) {
            for (schoolActivation in feature.schoolActivations) {
                schools.add(schoolActivation)
            }
        }
    }
    return schools
}
