/*
 * Bundles entity, category and educational-plan lists, each defaulting to empty.
 */
package se.zalterio.vklass.api.model

data class Tags(
    val entities: List<Entity> = emptyList(),
    val categories: List<Category> = emptyList(),
    val educationalPlans: List<EducationalPlan> = emptyList()
)
