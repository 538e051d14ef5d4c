/*
 * Receives the current page and the total page count when the page changes.
 */
package se.zalterio.vklass.utils.pdfViewer.interfaces

interface OnPageChangedListener {
    fun onPageChanged(page: Int, pageCount: Int)
}
