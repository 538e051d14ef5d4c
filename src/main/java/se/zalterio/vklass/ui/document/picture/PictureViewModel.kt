/*
 * Edits or creates document images through the shared document repository, which holds the image
 * currently under edit.
 */
package se.zalterio.vklass.ui.document.picture

import se.zalterio.vklass.ui.document.Image
import se.zalterio.vklass.ui.document.base.BaseDocumentViewModel

internal class PictureViewModel : BaseDocumentViewModel() {

    override fun getSelectionType(): SelectionType = TODO("Not yet implemented")

    var imageToEdit: Image?
    get() = documentRepo.imageToEdit
    set(value) {
        documentRepo.imageToEdit = value
    }

    fun saveImage(image: String) {
        val imageToSave = imageToEdit?.apply { this.image = image } ?: documentRepo.createImage(image)
        // Cleared before saving, so the next save creates a new image unless one is set again.
        imageToEdit = null
        documentRepo.saveImage(imageToSave)
    }
}
