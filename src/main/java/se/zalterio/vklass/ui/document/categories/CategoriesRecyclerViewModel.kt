/*
 * Builds the category checklist from the repository's available categories, ticking those already
 * on the current document, and writes the user's choice back to that document. The base class
 * supplies documentRepo, checkboxLiveData and selectedCheckboxes, which link populateData's output
 * to the input of saveSelections.
 */
package se.zalterio.vklass.ui.document.categories

import se.zalterio.vklass.extensions.toMutable
import se.zalterio.vklass.ui.document.adapter.CheckboxData
import se.zalterio.vklass.ui.document.base.DocumentRecyclerViewModel
import io.reactivex.Single

class CategoriesRecyclerViewModel : DocumentRecyclerViewModel() {
    override val selectionType get() = SelectionType.MultipleOptional

    private fun isChecked(id: Int): Boolean {
        // Comparing with == true treats a missing document or selection list as unchecked.
        return documentRepo.currentDocument?.selectedCategories?.contains(id) == true
    }

    override fun populateData() {
        // No available categories give an empty list.
        val checkboxes = documentRepo.getAvailableCategories().mapIndexed { index, category ->
            CheckboxData(category.id, category.name, isChecked(category.id), index)
        }

        checkboxLiveData.toMutable().postValue(checkboxes)
    }

    fun saveSelections(): Single<Boolean> {
        // The stored ids replace the earlier list rather than adding to it. With no current
        // document nothing is stored, yet the Single still emits true.
        val selectedIds = selectedCheckboxes.map { it.id }

        documentRepo.currentDocument?.selectedCategories = selectedIds
        return Single.just(true)
    }

    companion object {
        private val DEBUG_CHECKBOXES = listOf(
            CheckboxData(1, "Kategori 1", false),
            CheckboxData(2, "Kategori 2", false),
            CheckboxData(3, "Kategori 3", true),
            CheckboxData(4, "Kategori 4", true),
            CheckboxData(5, "Kategori 5", false),
        )
    }
}
