/*
 * Builds the checkbox list of available educational plans for the current document and writes the
 * checked plan ids back to it. Any number of plans may be checked, including none.
 */
package se.zalterio.vklass.ui.document.plans

import se.zalterio.vklass.extensions.toMutable
import se.zalterio.vklass.ui.document.adapter.CheckboxData
import se.zalterio.vklass.ui.document.base.DocumentRecyclerViewModel
import io.reactivex.Single

class PlansRecyclerViewModel : DocumentRecyclerViewModel() {

    override val selectionType get() = SelectionType.MultipleOptional

    /**
     * False when there is no current document or its plan selection is null.
     */
    private fun isChecked(id: Int): Boolean =
        documentRepo.currentDocument?.selectedPlans?.contains(id) == true

    override fun populateData() {
        // No available plans give an empty list
        val plans = documentRepo.getAvailableEducationalPlans().mapIndexed { index, plan ->
            CheckboxData(plan.id, plan.title, isChecked(plan.id), index)
        }

        checkboxLiveData.toMutable().postValue(plans)
    }

    fun saveSelections(): Single<Boolean> {
        // Ids keep the order of selectedCheckboxes. With nothing checked the document gets an
        // empty list, and with no current document nothing is stored.
        val selectedIDs = selectedCheckboxes.map { it.id }
        documentRepo.currentDocument?.selectedPlans = selectedIDs

        return Single.just(true)
    }

    companion object {
        private val DEBUG_CHECKBOXES: List<CheckboxData> = listOf(
            CheckboxData(1, "Tema vatten", true),
            CheckboxData(2, "Dinosaurier", true),
            CheckboxData(3, "Svenska skogar", false),
            CheckboxData(4, "Världsbilden", false),
            CheckboxData(5, "Religioner i öken", true),
            CheckboxData(6, "Kemi", false),
            CheckboxData(7, "Orientering", false)
        )
    }
}
