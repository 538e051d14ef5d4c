/*
 * Contract for a PDF viewer. setup takes the file to show, and the other methods set page quality,
 * zoom, the coroutine dispatcher, the current position and a page-change listener.
 */
package se.zalterio.vklass.utils.pdfViewer.interfaces

import android.view.View
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import se.zalterio.vklass.utils.pdfViewer.utils.PdfPageQuality

interface PdfViewController {

    val view: View?

    fun setup(file: File)
    fun setQuality(quality: PdfPageQuality)
    fun setZoomEnabled(enabled: Boolean)
    fun setMaxZoom(value: Float)
    fun setDispatcher(dispatcher: CoroutineDispatcher?)
    fun goToPosition(index: Int)
    fun setOnPageChangedListener(onPageChangedListener: OnPageChangedListener)

}
