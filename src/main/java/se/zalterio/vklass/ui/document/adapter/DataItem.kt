/*
 * A closed set of list rows (header, document or checkbox) that the diff callback compares
 * pairwise by kind.
 */
package se.zalterio.vklass.ui.document.adapter

sealed class DataItem {
    data class HeaderItem(val title: String): DataItem()
    data class DocumentItem(val document: DocumentData) : DataItem()
    data class CheckboxItem(val checkbox: CheckboxData) : DataItem()
}
