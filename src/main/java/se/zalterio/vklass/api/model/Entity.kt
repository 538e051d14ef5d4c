package se.zalterio.vklass.api.model

/**
 * Data class representing an entity.
 */
data class Entity(val id: Int,
                  val name:String,
                  val type:String = "")
