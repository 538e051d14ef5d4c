/*
 * A post as returned by the API. The JSON key schoolId fills school_id, and tags and categories
 * default to empty lists.
 */
package se.zalterio.vklass.api.model

import com.squareup.moshi.Json

data class PostResponse(
        val id: Int,
        @Json(name = "schoolId") val school_id: Int,
        val text: String,
        val visibility: String,
        val creator: Creator,
        val posted: String,
        val tags: List<Entity> = emptyList(),
        val categories: List<Category> = emptyList()
)
