/*
 * Base adapter for PDF page lists: it lazily creates a PdfPageRenderer for the file and gives
 * subclasses its page count and per-page rendering.
 */
package se.zalterio.vklass.utils.pdfViewer.view.adapter

import android.graphics.Bitmap
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import kotlinx.coroutines.CoroutineDispatcher
import se.zalterio.vklass.utils.pdfViewer.renderer.PdfPageRenderer
import se.zalterio.vklass.utils.pdfViewer.utils.PdfPageQuality
import java.io.File

abstract class PdfPagesAdapter<T : PdfPageViewHolder>(
    private val pdfFile: File,
    private val quality: PdfPageQuality,
    private val dispatcher: CoroutineDispatcher
) : ListAdapter<Bitmap, T>(DiffCallback()) {

    /**
     * Created on first access, normally the first getItemCount call, not in the constructor.
     */
    private val pdfPageRenderer by lazy {
        PdfPageRenderer(
            pdfFile,
            quality,
            dispatcher
        )
    }

    /**
     * Overrides the ListAdapter count, so the number of items follows the document rather than any
     * submitted list.
     */
    override fun getItemCount(): Int {
        return pdfPageRenderer.pageCount
    }

    suspend fun renderPage(position: Int): Result<Bitmap> {
        return pdfPageRenderer.render(position)
    }

    class DiffCallback : DiffUtil.ItemCallback<Bitmap>() {
        override fun areItemsTheSame(oldItem: Bitmap, newItem: Bitmap): Boolean {
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: Bitmap, newItem: Bitmap): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }
}
