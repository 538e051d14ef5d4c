/*
 * Keeps only a category's id, the part a new post sends.
 */
package se.zalterio.vklass.api.model

data class PostCategory(
        val id: Int) {

    companion object {
        fun create(category: Category): PostCategory {
            return PostCategory(id = category.id)
        }
    }
}
