/*
 * Holds a document being drafted: its images plus the chosen school, departments, privacy, plans
 * and categories, with privacy starting at Private's id.
 */
package se.zalterio.vklass.ui.document

import se.zalterio.vklass.ui.document.privacy.Privacy

data class Document(
    val id: Long = 0L,
    // Mutable, so that the image methods edit it in place.
    val images: MutableList<Image> = mutableListOf(),
    var description: String = "",
    var selectedSchoolId: Int? = null,
    var selectedDepartments: List<Int> = listOf(),
    var selectedPrivacy: Int = Privacy.Private.id,
    var selectedPlans: List<Int> = listOf(),
    var selectedCategories: List<Int> = listOf(),
) {
    /**
     * Throws NoSuchElementException when images is empty, so read it only after at least one image
     * was added.
     */
    val imageCover: Image
        get() = images.first()

    fun addImage(image: Image) {
        val list = images
        // Skips an image already equal to one in the list, while addImages appends without this
        // check.
        if (!list.contains(image)) list.add(image)
    }

    fun addImages(images: List<Image>) {
        this.images.addAll(images)
    }

    fun removeImage(image: Image) {
        images.remove(image)
    }

    fun removeImages() {
        images.clear()
    }
}
