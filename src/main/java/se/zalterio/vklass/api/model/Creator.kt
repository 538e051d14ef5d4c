/*
 * Holds a creator's numeric id and display name.
 */
package se.zalterio.vklass.api.model

data class Creator(val id: Int,
                   val name: String)
