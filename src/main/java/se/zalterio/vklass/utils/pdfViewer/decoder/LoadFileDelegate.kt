package se.zalterio.vklass.utils.pdfViewer.decoder

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

internal class LoadFileDelegate(private val input: InputStream, private val file: File) {
    companion object {
        private const val BUFFER_SIZE = 4 * 1024
    }

    /**
     * Copies in 4 KiB chunks until read returns -1. Any existing file is truncated first, so an
     * empty input leaves an empty file. The file is closed even when a read or write fails.
     */
    fun doLoadFile(): File {
        FileOutputStream(file).use { output ->
            val data = ByteArray(BUFFER_SIZE)
            var byteCount = input.read(data)
            while (byteCount != -1) {
                output.write(data, 0, byteCount)
                byteCount = input.read(data)
            }

            output.flush()
        }

        return file
    }
}
