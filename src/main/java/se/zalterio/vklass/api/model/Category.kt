/*
 * Holds a category's id, name and color, with color defaulting to empty.
 */
package se.zalterio.vklass.api.model

data class Category(val id:Int,
                    val name:String,
                    val color:String = "")
