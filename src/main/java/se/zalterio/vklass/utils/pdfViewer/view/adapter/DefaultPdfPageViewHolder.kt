/*
 * Shows one rendered PDF page in an ImageView, launching a render per bind and sizing the view to
 * the page's aspect ratio on success; a failed render leaves the view unchanged.
 */
package se.zalterio.vklass.utils.pdfViewer.view.adapter

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.softronic.vklass.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class DefaultPdfPageViewHolder(
    view: View,
    private val scope: CoroutineScope,
    private val renderBlock: suspend (pageNumber: Int) -> Result<Bitmap>
) : PdfPageViewHolder(view) {

    /**
     * Holds the render in flight so a rebind can cancel it.
     */
    private var renderJob: Job? = null
    private val imageView: ImageView = itemView.findViewById(R.id.image)

    override fun bind(position: Int) {
        renderJob?.cancel()
        renderJob = scope.launch {
            renderBlock(position).apply {
                // Throws if the job was cancelled while rendering, dropping a page for a position
                // this holder was rebound away from.
                ensureActive()
                if (isSuccess) {
                    getOrThrow().let { bitmap ->
                        Log.d("TEST", "Height -> ${(bitmap.height.toDouble() * imageView.width / bitmap.width).toInt()}, pageHeight -> ${bitmap.height}, imageWidth -> ${imageView.width}, pageWidth -> ${bitmap.width}")
                        // Height follows the view's width: a 1000x1414 page in a 500-pixel-wide
                        // view gets 1414*500/1000 = 707.
                        imageView.layoutParams.height = (bitmap.height.toDouble() * imageView.width / bitmap.width).toInt()
                        imageView.setImageBitmap(bitmap)
                    }
                }
            }
        }
    }
}
