/*
 * Keeps only an educational plan's id, the part a new post sends.
 */
package se.zalterio.vklass.api.model

data class PostEducationalPlan(
        val id: Int) {

    companion object {
        fun create(educationalPlan: EducationalPlan): PostEducationalPlan {
            return PostEducationalPlan(id = educationalPlan.id)
        }
    }
}
