/*
 * Builds the plan checkbox list from the repository's available plans and writes the checked plan
 * ids back into the current document. The selection type given to the base class is
 * MultipleOptional.
 */
package se.zalterio.vklass.ui.document.plans

import io.reactivex.Single

import se.zalterio.vklass.extensions.toMutable
import se.zalterio.vklass.ui.document.adapter.CheckboxData
import se.zalterio.vklass.ui.document.base.BaseDocumentViewModel

internal class PlansViewModel : BaseDocumentViewModel() {

    override fun getSelectionType() = SelectionType.MultipleOptional

    override fun populateData() {
        val checkboxes = mutableListOf<CheckboxData>()
        val plans = documentRepo.getAvailableEducationalPlans()

        // sortOrder follows the repository's order, so the third plan gets 2.
        plans.forEachIndexed { index, data ->
            val checkbox = CheckboxData(
                id = data.id,
                title = data.title,
                checked = isChecked(data.id),
                sortOrder = index
            )

            checkboxes.add(checkbox)
        }

        // If there are no plans, the list is empty.
        checkboxLiveData.toMutable().postValue(checkboxes)
    }

    /**
     * Without a current document nothing is checked.
     */
    private fun isChecked(id: Int) = id in (documentRepo.currentDocument?.selectedPlans ?: emptyList())

    /**
     * The ids are stored when this is called, not when the returned Single is subscribed, and the
     * Single always emits true. With no current document nothing is stored.
     */
    fun saveSelections() = selectedCheckboxes.map { it.id }.also { documentRepo.currentDocument?.selectedPlans = it }.let { Single.just(true) }

    companion object {
        private val DEBUG_CHECKBOXES = listOf(
            CheckboxData(id = 1, title = "Tema vatten", checked = true),
            CheckboxData(id = 2, title = "Dinosaurier", checked = true),
            CheckboxData(id = 3, title = "Svenska skogar", checked = false),
            CheckboxData(id = 4, title = "Världsbilden", checked = false),
            CheckboxData(id = 5, title = "Religioner i öken", checked = true),
            CheckboxData(id = 6, title = "Kemi", checked = false),
            CheckboxData(id = 7, title = "Orientering", checked = false)
        )
    }
}
