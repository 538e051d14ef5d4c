/*
 * Lists the available schools as single-choice checkboxes. On save, it stores the checked school's
 * id on the current document and loads that school's tags.
 */
package se.zalterio.vklass.ui.document.school

import se.zalterio.vklass.extensions.toMutable
import se.zalterio.vklass.ui.document.adapter.CheckboxData
import se.zalterio.vklass.ui.document.base.BaseDocumentViewModel

internal class SchoolViewModel : BaseDocumentViewModel() {

	override fun getSelectionType() = SelectionType.Single

    override fun populateData() {
        val checkboxes = mutableListOf<CheckboxData>()

        documentRepo.getAvailableSchools().forEachIndexed { index, school ->
            CheckboxData(
                id = school.id,
                title = school.name,
                checked = shouldBeChecked(index, school.id),
                sortOrder = index
            ).let(checkboxes::add)
        }

        // If there are no schools, the list is empty.
        checkboxLiveData.toMutable().postValue(checkboxes)
    }

    private fun isChecked(id: Int) = documentRepo.currentDocument?.selectedSchoolId == id

    /**
     * Without a stored school the first one is preselected. For schools with ids [5, 9] and no
     * selectedSchoolId, index 0 (id 5) is checked.
     */
    private fun shouldBeChecked(index: Int, id: Int) =
        if (documentRepo.currentDocument?.selectedSchoolId == null && index == 0) true
        else isChecked(id)

    /**
     * Reads the last value set on checkboxLiveData and throws when no entry is checked or no value
     * is set yet. Otherwise it returns what loadTags returns.
     */
    fun saveSchool() =
        checkboxLiveData.value?.firstOrNull { it.checked }?.id?.let {
            documentRepo.currentDocument?.selectedSchoolId = it
            documentRepo.loadTags(it)
        } ?: throw Exception("Missing school id")

    companion object {
        private val DEBUG_CHECKBOXES = listOf(
            CheckboxData(id = 1, title = "Östskolan", checked = false),
            CheckboxData(id = 2, title = "Söderskolan", checked = true),
            CheckboxData(id = 3, title = "Västskolan", checked = false)
        )
    }
}
