package se.zalterio.vklass.api.model

/**
 * Data class representing an educational plan.
 */
data class EducationalPlan(val id:Int,
                           val title:String = "")
