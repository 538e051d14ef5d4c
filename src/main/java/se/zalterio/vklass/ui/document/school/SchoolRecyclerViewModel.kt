/*
 * Builds the school checkbox list from the document repository, marking the stored selection or
 * else the first school. On save, it writes the checked school onto the current document and
 * returns that school's tag load, reading whatever list the LiveData holds at that moment.
 */
package se.zalterio.vklass.ui.document.school

import io.reactivex.Single
import se.zalterio.vklass.api.model.Tags
import se.zalterio.vklass.extensions.toMutable
import se.zalterio.vklass.ui.document.adapter.CheckboxData
import se.zalterio.vklass.ui.document.base.DocumentRecyclerViewModel

class SchoolRecyclerViewModel : DocumentRecyclerViewModel() {

    companion object {
        // Sample schools, not shown: no available schools give an empty list
        private val DEBUG_CHECKBOXES = listOf(
            CheckboxData(1, "Östskolan", false),
            CheckboxData(2, "Söderskolan", true),
            CheckboxData(3, "Västskolan", false)
        )
    }

    override val selectionType: SelectionType = SelectionType.Single

    private fun isChecked(id: Int): Boolean {
        return documentRepo.currentDocument?.selectedSchoolId == id
    }

    // With no school selected yet, the first entry is checked
    private fun shouldBeChecked(index: Int, id: Int): Boolean {
        return if (documentRepo.currentDocument?.selectedSchoolId == null) {
            index == 0
        } else {
            isChecked(id)
        }
    }

    override fun populateData() {
        // Example: with schools 5 and 7 and no stored id, 5 is checked; a stored id of 7 checks 7;
        // a stored id that is not in the list checks none.
        val data = documentRepo.getAvailableSchools().mapIndexed { index, schoolActivation ->
            CheckboxData(
                schoolActivation.id,
                schoolActivation.name,
                shouldBeChecked(index, schoolActivation.id),
                index
            )
        }

        // postValue lets this run off the main thread.
        checkboxLiveData.toMutable().postValue(data)
    }

    @Throws(Exception::class)
    fun saveSchool(): Single<Tags> {
        val checked = checkboxLiveData.value?.firstOrNull { it.checked }
        checked?.let { checkbox ->
            val selectedSchoolId = checkbox.id

            // Stored before loading tags; with no current document, only the tag load happens.
            documentRepo.currentDocument?.selectedSchoolId = selectedSchoolId

            return documentRepo.loadTags(selectedSchoolId)
        }

        // Reached when no entry is checked or the list is unset; it is thrown synchronously, not
        // as a Single error.
        throw Exception("Missing school id")
    }
}
