package se.zalterio.vklass.utils

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.File

object PdfValidator {

    /**
     * A file is valid when the platform's renderer opens it and finds at least one page.
     */
    fun isPdfValid(file: File): Boolean = try {
        PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { it.pageCount > 0 }
    } catch (e: Exception) {
        false
    }
}
