/*
 * Compares two snapshots of list rows for RecyclerView's DiffUtil. It first checks identity by a
 * key for each kind: header title, checkbox id or document id. Rows judged the same item are then
 * compared on what they show. A row never matches a row of a different kind, so changing a row's
 * kind always counts as a removal plus an insertion.
 */
package se.zalterio.vklass.ui.document.adapter

import androidx.recyclerview.widget.DiffUtil

class SimpleDiffUtils(private val oldItems: List<DataItem>, private val newItems: List<DataItem>): DiffUtil.Callback() {

    /**
     * A header's title is also its identity, so renaming a header shows up as a removal plus an
     * insertion rather than an update.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        return if (old is DataItem.HeaderItem && new is DataItem.HeaderItem) {
            old.title == new.title
        } else if (old is DataItem.CheckboxItem && new is DataItem.CheckboxItem) {
            old.checkbox.id == new.checkbox.id
        } else if (old is DataItem.DocumentItem && new is DataItem.DocumentItem) {
            old.document.id == new.document.id
        } else {
            false
        }
    }

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        return if (old is DataItem.HeaderItem && new is DataItem.HeaderItem) {
            old.title == new.title
        } else if (old is DataItem.CheckboxItem && new is DataItem.CheckboxItem) {
            // sortOrder is not compared, so a change to it alone does not count as changed
            // contents.
            old.checkbox.title == new.checkbox.title && old.checkbox.checked == new.checkbox.checked
        } else if (old is DataItem.DocumentItem && new is DataItem.DocumentItem) {
            old.document.description == new.document.description && old.document.image == new.document.image
        } else {
            false
        }
    }
}
