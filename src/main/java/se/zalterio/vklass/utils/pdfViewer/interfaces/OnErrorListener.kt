/*
 * Receives one callback for each kind of failure: file loading, PDF rendering or view attachment.
 */
package se.zalterio.vklass.utils.pdfViewer.interfaces

import java.io.IOException

interface OnErrorListener {
    fun onFileLoadError(exception: Exception)
    fun onPdfRendererError(exception: IOException)
    fun onAttachViewError(exception: Exception)
}
