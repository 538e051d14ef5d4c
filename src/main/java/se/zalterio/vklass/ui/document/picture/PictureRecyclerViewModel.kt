/*
 * Saves the image being edited. imageToEdit is kept in documentRepo and is only read and written
 * through from here.
 */
package se.zalterio.vklass.ui.document.picture

import se.zalterio.vklass.ui.document.Image
import se.zalterio.vklass.ui.document.base.DocumentRecyclerViewModel

class PictureRecyclerViewModel : DocumentRecyclerViewModel() {
    var imageToEdit: Image?
        get() = documentRepo.imageToEdit
        set(value) {
            documentRepo.imageToEdit = value
        }

    override val selectionType: SelectionType get() {
        TODO("Not yet implemented")
    }

    fun saveImage(image: String) {
        val current = imageToEdit
        val savedImage =
            if (current != null) {
                current.image = image
                current
            } else {
                documentRepo.createImage(image)
            }
        // An existing image is updated in place, otherwise a new one is created from the string.
        // Either way the staged image is cleared before saving.
        imageToEdit = null

        documentRepo.saveImage(savedImage)
    }
}
