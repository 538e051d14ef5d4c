/*
 * Builds the body of a new post from a Document and the Tags it was edited against. toPost reads
 * the selected school, description and privacy. It then resolves each selected department,
 * category and plan id against the matching Tags list and wraps each match in the slim Post*
 * types, which keep only ids.
 */
package se.zalterio.vklass.api.model

import se.zalterio.vklass.ui.document.Document
import se.zalterio.vklass.ui.document.privacy.Privacy

data class Post(
        val school_id: Int,
        val text: String,
        val visibility: String,
        val tags: List<PostEntity>,
        val categories: List<PostCategory>,
        val educational_plan: List<PostEducationalPlan>) {

    companion object {
        fun toPost(document: Document, tags: Tags): Post {
            // A missing school aborts the conversion with an exception, so a school must be chosen
            // before calling toPost.
            val schoolId = document.selectedSchoolId
                    ?: throw Exception("School ID is missing")

            val text = document.description
            // The visibility string comes from the Privacy value mapped from the stored selection.
            val privacy = Privacy.toEnum(document.selectedPrivacy)
            val visibility = privacy.visibility

            val selectedRecipientIds = document.selectedDepartments
            // Ids with no match are dropped silently and the selection order is kept; for example,
            // selections [3, 9] with only 9 in tags.entities yield one entity, while a repeated id
            // yields repeated entries.
            val selectedRecipients = selectedRecipientIds.mapNotNull { selectedRecipientId ->
                tags.entities.firstOrNull { it.id == selectedRecipientId }
            }
            val entities = selectedRecipients.map { PostEntity.create(it) }

            val selectedCategoryIds = document.selectedCategories
            val selectedCategories = selectedCategoryIds.mapNotNull { selectedCategoryId ->
                tags.categories.firstOrNull { it.id == selectedCategoryId }
            }
            val categories = selectedCategories.map { PostCategory.create(it) }

            val selectedPlansIds = document.selectedPlans
            val selectedPlans = selectedPlansIds.mapNotNull { selectedPlanId ->
                tags.educationalPlans.firstOrNull { it.id == selectedPlanId }
            }
            val plans = selectedPlans.map { PostEducationalPlan.create(it) }

            return Post(school_id = schoolId,
                    text = text,
                    visibility = visibility,
                    tags = entities,
                    categories = categories,
                    educational_plan = plans)
        }
    }
}
