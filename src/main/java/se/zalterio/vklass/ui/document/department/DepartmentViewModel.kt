package se.zalterio.vklass.ui.document.department

import io.reactivex.Observable

import se.zalterio.vklass.extensions.toMutable
import se.zalterio.vklass.ui.document.adapter.CheckboxData
import se.zalterio.vklass.ui.document.base.BaseDocumentViewModel

/**
 * This class is the view model for the document department selection
 */
class DepartmentViewModel : BaseDocumentViewModel() {
	//region BaseDocumentViewModel
	override fun getSelectionType() = SelectionType.Multiple

	/**
	 * Fills the checkboxes from documentRepo.getAvailableDepartments(), checking those already saved on
	 * the current document. No available departments give an empty list.
	 */
	override fun populateData() {
		val checkboxes = documentRepo.getAvailableDepartments()
			.mapIndexed { index, entity ->
				CheckboxData(
					id = entity.id,
					title = entity.name,
					checked = isChecked(entity.id),
					sortOrder = index
				)
			}

		// postValue lets this run off the main thread.
		checkboxLiveData.toMutable().postValue(checkboxes)
	}
	//endregion

	//region Actions
	fun saveSelections() = Observable.just(true).apply {
		val ids = ArrayList(selectedCheckboxes.map { it.id })
		documentRepo.currentDocument?.let { it.selectedDepartments = ids }
	}
	//endregion

	//region Helpers
	private fun isChecked(id: Int) = documentRepo.currentDocument?.selectedDepartments?.contains(id) == true
	//endregion

	companion object {
		private val DEBUG_CHECKBOXES = listOf(
			CheckboxData(1, "Igelkotten", true),
			CheckboxData(2, "Gr\u00e4vlingen", true),
			CheckboxData(3, "Nyckelpigan", false),
			CheckboxData(4, "Ekorren", false),
			CheckboxData(5, "Hajen", false),
			CheckboxData(6, "Maja Lindqvist", true),
			CheckboxData(7, "Erik Holm", false)
		)
	}
}
