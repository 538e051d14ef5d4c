package se.zalterio.vklass.utils.pdfViewer.renderer

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import se.zalterio.vklass.utils.pdfViewer.utils.PdfPageQuality

/**
 * Opens the file when constructed, so an unreadable or corrupt file throws an IOException here.
 */
class PdfPageRenderer(
    file: File,
    private val quality: PdfPageQuality,
    private val dispatcher: CoroutineDispatcher
) {
    private val renderer = PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))

    // PdfRenderer allows one open page at a time, so renders on a parallel dispatcher take turns.
    private val mutex = Mutex()

    val pageCount: Int
        get() = renderer.pageCount

    suspend fun render(position: Int): Result<Bitmap> = withContext(dispatcher) {
        mutex.withLock {
            runCatching {
                renderer.openPage(position).use { page ->
                    val bitmap = Bitmap.createBitmap(
                        quality.value,
                        quality.value * page.height / page.width,
                        Bitmap.Config.ARGB_8888
                    )
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    bitmap
                }
            }
        }
    }
}
