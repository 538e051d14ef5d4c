/*
 * Shows a PDF in a vertical RecyclerView. The Builder collects zoom, max zoom, page quality and an
 * error listener, and build creates the private page view and copies those settings into it. load
 * then passes the file to that view, whose adapter renders each page on the given scope. Errors
 * from creating the view or opening the file go to the OnErrorListener instead of being thrown, so
 * a viewer without a view still accepts load and does nothing. A pinch scales the whole list
 * between 1 and the maximum, and scrolling reports the first visible page and the page count.
 */
package se.zalterio.vklass.utils.pdfViewer

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import se.zalterio.vklass.utils.pdfViewer.interfaces.OnErrorListener
import se.zalterio.vklass.utils.pdfViewer.interfaces.OnPageChangedListener
import se.zalterio.vklass.utils.pdfViewer.interfaces.PdfViewController
import se.zalterio.vklass.utils.pdfViewer.utils.PdfPageQuality
import se.zalterio.vklass.utils.pdfViewer.view.adapter.DefaultPdfPageAdapter

/**
 * Shows a PDF's pages one below the other. The caller attaches [view] and then calls [load].
 */
class PdfViewer private constructor(
    private val controller: PdfViewController?,
    private val onErrorListener: OnErrorListener?
) {
    /**
     * Null when build could not create the view.
     */
    val view: View?
        get() = controller?.view

    /**
     * A file the renderer can't open goes to onPdfRendererError, any other failure to onFileLoadError.
     */
    fun load(file: File) {
        // IOException is caught first, so it never reaches the general branch; with a null
        // controller nothing runs and no listener is called.
        try {
            controller?.setup(file)
        } catch (e: IOException) {
            onErrorListener?.onPdfRendererError(e)
        } catch (e: Exception) {
            onErrorListener?.onFileLoadError(e)
        }
    }

    /**
     * The pages render on [scope] (which sets the views) and draw on Dispatchers.IO.
     */
    class Builder(private val container: ViewGroup, private val scope: CoroutineScope) {
        /**
         * Defaults: zoom off, max zoom 1 (a pinch cannot enlarge until this is raised), pages
         * rendered 1080 pixels wide.
         */
        private var zoomEnabled = false
        private var maxZoom = 1f
        private var quality = PdfPageQuality.QUALITY_1080
        private var onErrorListener: OnErrorListener? = null

        fun setZoomEnabled(enabled: Boolean) = apply { zoomEnabled = enabled }

        fun setMaxZoom(value: Float) = apply { maxZoom = value }

        fun quality(quality: PdfPageQuality) = apply { this.quality = quality }

        fun setOnErrorListener(listener: OnErrorListener) = apply { onErrorListener = listener }

        /**
         * A view that can't be made goes to onAttachViewError and leaves the viewer without a view.
         */
        fun build(): PdfViewer {
            // The settings are copied before load, and setup reads quality and dispatcher when it
            // makes the adapter, so a later change does not reach pages already set up.
            val controller = try {
                PdfPagesView(container.context, scope).apply {
                    setQuality(quality)
                    setZoomEnabled(zoomEnabled)
                    setMaxZoom(maxZoom)
                }
            } catch (e: Exception) {
                onErrorListener?.onAttachViewError(e)
                null
            }
            return PdfViewer(controller, onErrorListener)
        }
    }

    private class PdfPagesView(context: Context, private val scope: CoroutineScope) :
        RecyclerView(context), PdfViewController {

        private var quality = PdfPageQuality.QUALITY_1080
        /**
         * IO unless replaced; setDispatcher(null) restores IO.
         */
        private var dispatcher: CoroutineDispatcher = Dispatchers.IO
        private var zoomEnabled = false
        private var maxZoom = 1f
        /**
         * zoom carries the scale from one pinch to the next; page starts at NO_POSITION (-1), so
         * the first scroll that shows a page reports it.
         */
        private var zoom = 1f
        private var page = NO_POSITION
        private var onPageChangedListener: OnPageChangedListener? = null

        private val scaleDetector = ScaleGestureDetector(context,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    // Example: zoom 1.5, factor 2 and maxZoom 2 give 3, clamped to 2; with the
                    // default maxZoom of 1 the result is always 1.
                    zoom = (zoom * detector.scaleFactor).coerceIn(1f, maxZoom)
                    scaleX = zoom
                    scaleY = zoom
                    return true
                }
            })

        init {
            layoutManager = LinearLayoutManager(context)
            addOnScrollListener(object : OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val first = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // Reports only when the first visible page changes, so scroll events within
                    // one page send nothing.
                    if (first != page) {
                        page = first
                        onPageChangedListener?.onPageChanged(first, adapter?.itemCount ?: 0)
                    }
                }
            })
        }

        override val view: View
            get() = this

        override fun setup(file: File) {
            // Reading the page count opens the renderer now, so a file it can't read fails here
            // rather than in layout.
            adapter = DefaultPdfPageAdapter(file, quality, dispatcher, scope).also { it.itemCount }
        }

        override fun setQuality(quality: PdfPageQuality) {
            this.quality = quality
        }

        override fun setZoomEnabled(enabled: Boolean) {
            zoomEnabled = enabled
        }

        override fun setMaxZoom(value: Float) {
            maxZoom = value
        }

        override fun setDispatcher(dispatcher: CoroutineDispatcher?) {
            // A null argument falls back to Dispatchers.IO rather than leaving no dispatcher.
            this.dispatcher = dispatcher ?: Dispatchers.IO
        }

        override fun goToPosition(index: Int) {
            scrollToPosition(index)
        }

        override fun setOnPageChangedListener(onPageChangedListener: OnPageChangedListener) {
            this.onPageChangedListener = onPageChangedListener
        }

        override fun onTouchEvent(e: MotionEvent): Boolean {
            // The detector sees events only with zoom enabled; super still gets every event, so
            // the list scrolls during a pinch.
            if (zoomEnabled) scaleDetector.onTouchEvent(e)
            return super.onTouchEvent(e)
        }
    }
}
