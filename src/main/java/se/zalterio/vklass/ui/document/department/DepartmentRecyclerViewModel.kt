/*
 * Builds the department checklist from the repository's available departments, ticking the ones
 * already chosen on the current document, and saves the checked ids back to it. It works like the
 * categories view model but uses selectedDepartments and SelectionType.Multiple.
 */
package se.zalterio.vklass.ui.document.department

import se.zalterio.vklass.extensions.toMutable
import se.zalterio.vklass.ui.document.adapter.CheckboxData
import se.zalterio.vklass.ui.document.base.DocumentRecyclerViewModel
import io.reactivex.Single

class DepartmentRecyclerViewModel : DocumentRecyclerViewModel() {
    override val selectionType get() = SelectionType.Multiple

    private fun isChecked(id: Int): Boolean {
        return documentRepo.currentDocument?.selectedDepartments?.contains(id) == true
    }

    override fun populateData() {
        // No available departments give an empty list.
        val checkboxes = documentRepo.getAvailableDepartments().mapIndexed { index, entity ->
            CheckboxData(entity.id, entity.name, isChecked(entity.id), index)
        }

        checkboxLiveData.toMutable().postValue(checkboxes)
    }

    fun saveSelections(): Single<Boolean> {
        val selectedIds = selectedCheckboxes.map { it.id }

        // The write happens when the method is called, before anyone subscribes, so the fragment's
        // schedulers do not move it off the calling thread.
        documentRepo.currentDocument?.selectedDepartments = selectedIds
        return Single.just(true)
    }

    companion object {
        private val DEBUG_CHECKBOXES = listOf(
            CheckboxData(1, "Igelkotten", true),
            CheckboxData(2, "Grävlingen", true),
            CheckboxData(3, "Nyckelpigan", false),
            CheckboxData(4, "Ekorren", false),
            CheckboxData(5, "Hajen", false),
            CheckboxData(6, "Elsa Berg", true),
            CheckboxData(7, "Nils Holm", false),
        )
    }
}
