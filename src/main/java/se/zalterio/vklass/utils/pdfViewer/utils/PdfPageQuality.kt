package se.zalterio.vklass.utils.pdfViewer.utils

/**
 * The width in pixels a page is rendered at; the height follows the page's aspect ratio.
 */
enum class PdfPageQuality(val value: Int) {
    QUALITY_1080(1080)
}
