/*
 * Supplies RecyclerView holders for pages of a PDF file. Each holder is inflated from the page
 * layout and given the shared coroutine scope and this adapter's renderPage, so binding a position
 * starts an asynchronous render of that page. The page count and rendering come from the
 * PdfPagesAdapter base.
 */
package se.zalterio.vklass.utils.pdfViewer.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.PdfPageBinding
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import se.zalterio.vklass.utils.pdfViewer.utils.PdfPageQuality
import java.io.File

class DefaultPdfPageAdapter(
    file: File,
    quality: PdfPageQuality,
    dispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope
) : PdfPagesAdapter<DefaultPdfPageViewHolder>(
    pdfFile = file,
    quality = quality,
    dispatcher = dispatcher
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DefaultPdfPageViewHolder {
        // attachToParent is false because RecyclerView adds the item view itself.
        val binding = PdfPageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DefaultPdfPageViewHolder(
            view = binding.root,
            scope = scope,
            renderBlock = ::renderPage
        )
    }

    override fun onBindViewHolder(holder: DefaultPdfPageViewHolder, position: Int) {
        holder.bind(position = position)
    }
}
