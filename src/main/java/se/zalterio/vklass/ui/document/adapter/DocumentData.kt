package se.zalterio.vklass.ui.document.adapter

import se.zalterio.vklass.ui.document.Image

/**
 * Diffing matches documents by id and compares the description and the image.
 */
data class DocumentData(val id: Long, val image: Image?, val description: String)
