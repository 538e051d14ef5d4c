/*
 * Describes a named feature with its school activations; the constant is the exact name matched
 * when collecting schools.
 */
package se.zalterio.vklass.api.model

data class UserFeature(
    val name: String = "",
    val friendlyName: String = "",
    val schoolActivations: List<SchoolActivation> = emptyList()
) {
    companion object {
        const val preschoolDocumentation = "PRESCHOOL_DOCUMENTATION"
    }
}
