/*
 * Copies an entity's id and type, the only fields a post sends.
 */
package se.zalterio.vklass.api.model

data class PostEntity(
        val id: Int,
        val type: String) {

    companion object {
        fun create(entity: Entity): PostEntity {
            return PostEntity(id = entity.id, type = entity.type)
        }
    }
}
