/*
 * Holds one checkbox row; checked is mutable and sortOrder defaults to zero.
 */
package se.zalterio.vklass.ui.document.adapter

data class CheckboxData(val id: Int, val title: String, var checked: Boolean, val sortOrder: Int = 0)
