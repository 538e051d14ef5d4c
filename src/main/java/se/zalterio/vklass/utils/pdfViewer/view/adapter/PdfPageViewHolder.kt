/*
 * Base RecyclerView holder whose subclasses draw the PDF page at an adapter position.
 */
package se.zalterio.vklass.utils.pdfViewer.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class PdfPageViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    abstract fun bind(position: Int)
}
