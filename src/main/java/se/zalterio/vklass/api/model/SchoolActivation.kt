/*
 * A plain value holder for a school's id, name and type.
 */
package se.zalterio.vklass.api.model

data class SchoolActivation(
        val id: Int,
        val name: String,
        val type: String
)
