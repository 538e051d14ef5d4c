/*
 * Offers the three privacy levels as single-choice checkboxes, ticked from the current document,
 * and stores the chosen level's id back on it.
 */
package se.zalterio.vklass.ui.document.privacy

import se.zalterio.vklass.extensions.toMutable
import se.zalterio.vklass.ui.document.adapter.CheckboxData
import se.zalterio.vklass.ui.document.base.BaseDocumentViewModel

internal class PrivacyViewModel : BaseDocumentViewModel() {

    override fun getSelectionType() = SelectionType.Single

    override fun populateData() {
        val checkboxes = listOf(
            Privacy.Private.let { CheckboxData(it.id, it.text, isSelected(it.id),1) },
            Privacy.Staff.let { CheckboxData(it.id, it.text, isSelected(it.id),2) },
            Privacy.Public.let { CheckboxData(it.id, it.text, isSelected(it.id),3) }
        )

        checkboxLiveData.toMutable().postValue(checkboxes)
    }

    fun saveSelection() {
        documentRepo.currentDocument?.apply {
            // With no selected checkbox, or an id that Privacy.toEnum does not map, Private's id
            // is stored.
            selectedPrivacy = selectedCheckbox?.id?.let { Privacy.toEnum(it) }?.id ?: Privacy.Private.id
        }
    }

    /**
     * All three are unchecked when there is no current document.
     */
    private fun isSelected(id: Int) = documentRepo.currentDocument?.selectedPrivacy == id
}
