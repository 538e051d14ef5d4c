/*
 * Offers the three privacy levels as single-choice checkboxes, marks the one already stored on the
 * current document, and writes the chosen level back.
 */
package se.zalterio.vklass.ui.document.privacy

import se.zalterio.vklass.extensions.toMutable
import se.zalterio.vklass.ui.document.adapter.CheckboxData
import se.zalterio.vklass.ui.document.base.DocumentRecyclerViewModel

class PrivacyRecyclerViewModel : DocumentRecyclerViewModel() {

    override val selectionType get() = SelectionType.Single

    private fun isSelected(id: Int): Boolean {
        val currentDocument = documentRepo.currentDocument
        // With no current document nothing is marked.
        return currentDocument != null && currentDocument.selectedPrivacy == id
    }

    override fun populateData() {
        val checkboxes = listOf(
            CheckboxData(Privacy.Private.id, Privacy.Private.text, isSelected(Privacy.Private.id), 1),
            CheckboxData(Privacy.Staff.id, Privacy.Staff.text, isSelected(Privacy.Staff.id), 2),
            CheckboxData(Privacy.Public.id, Privacy.Public.text, isSelected(Privacy.Public.id), 3)
        )

        checkboxLiveData.toMutable().postValue(checkboxes)
    }

    fun saveSelection() {
        // With nothing selected the document gets Private (id 1). A selected id of 3 stores
        // Public, and an unknown id also maps to Public through toEnum.
        val privacy = selectedCheckbox?.id?.let { Privacy.toEnum(it) } ?: Privacy.Private
        val privacyId = privacy.id
        documentRepo.currentDocument?.selectedPrivacy = privacyId
    }
}
