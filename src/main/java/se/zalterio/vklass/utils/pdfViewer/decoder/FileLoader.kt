/*
 * Copies a PDF from a raw resource, URL, input stream or content URI into the app's cache
 * directory and returns that File. Every overload switches to the IO dispatcher, opens a stream
 * and hands it, with the file from getTempFile, to LoadFileDelegate, which truncates and
 * overwrites the file. Every load writes to the same cache file, so a new load replaces the
 * previous one's contents.
 */
package se.zalterio.vklass.utils.pdfViewer.decoder

import android.content.Context
import android.net.Uri
import androidx.annotation.RawRes
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileLoader {

    companion object {
        private const val FILE_NAME = "temp.pdf"

        suspend fun loadFile(context: Context, @RawRes resId: Int): File = withContext(Dispatchers.IO) {

            val inputStream = context.resources.openRawResource(
                context.resources.getIdentifier(
                    context.resources.getResourceName(resId),
                    context.resources.getResourceTypeName(resId),
                    context.resources.getResourcePackageName(resId)
                )
            )

            inputStream.use { LoadFileDelegate(it, getTempFile(context)).doLoadFile() }
        }

        suspend fun loadFile(context: Context, url: String): File = withContext(Dispatchers.IO) {
            val inputStream = URL(url).openConnection().getInputStream()
            val file = getTempFile(context)

            inputStream.use { LoadFileDelegate(it, file).doLoadFile() }
        }

        /**
         * Unlike the other overloads, this one does not close the stream, so the caller keeps
         * ownership of it.
         */
        suspend fun loadFile(context: Context, input: InputStream): File = withContext(Dispatchers.IO) {
            LoadFileDelegate(input, getTempFile(context)).doLoadFile()
        }

        /**
         * A null stream from the content resolver becomes a FileNotFoundException.
         */
        suspend fun loadFile(context: Context, uri: Uri): File = withContext(Dispatchers.IO) {
            (context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException()).use {
                LoadFileDelegate(it, getTempFile(context)).doLoadFile()
            }
        }

        internal fun getTempFile(context: Context) = File(context.cacheDir, FILE_NAME)
    }
}
