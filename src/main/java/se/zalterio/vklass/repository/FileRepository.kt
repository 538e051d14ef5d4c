package se.zalterio.vklass.repository

import android.app.Application
import android.graphics.Bitmap
import se.zalterio.vklass.utils.Util
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class FileRepository(private val application: Application) {

    /**
     * Decodes the image string and writes it as a JPEG file to the cache directory.
     *
     * The filename can be reproduced from the image id, refer to [createFilename].
     */
    fun createTemporaryFileForImage(imageString: String, id: Long): File? {
        // Names derived from the id mean the same image id always writes to the same file,
        // overwriting it.
        return createTemporaryFileForImage(imageString, createFilename(id))
    }

    /**
     * Decodes the image string and writes it as a JPEG file to the cache directory.
     *
     * The filename comes from [filenameGenerator].
     */
    fun createTemporaryFileForImage(imageString: String): File? {
        return createTemporaryFileForImage(imageString, filenameGenerator())
    }

    /**
     * Decodes the image string and writes it as a JPEG file with the given name
     * to the cache directory. Returns null if anything fails.
     */
    fun createTemporaryFileForImage(imageString: String, filename: String): File? {
        // Declared outside try so finally can close it when writing fails partway.
        var outputStream: FileOutputStream? = null

        return try {
            val file = File(application.cacheDir, filename)
            val bitmap = Util.decodeStringToBitmap(imageString)
            val byteOutputStream = ByteArrayOutputStream()
            // Compresses to memory first, so a failed decode or compress never opens the file.
            bitmap.compress(IMAGE_FILE_FORMAT, IMAGE_FILE_QUALITY, byteOutputStream)
            val byteArray = byteOutputStream.toByteArray()
            outputStream = FileOutputStream(file)
            outputStream.write(byteArray)
            outputStream.flush()
            outputStream.close()
            file
        } catch (e: Exception) {
            null
        } finally {
            // Runs again after a successful close, and any error from this cleanup is ignored.
            try {
                outputStream?.flush()
                outputStream?.close()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Deletes a directory recursively.
     */
    private fun deleteDir(dir: File): Boolean {
        // Stops at the first child that cannot be deleted and leaves the rest in place.
        if (dir.isDirectory) {
            val children = dir.list()
            if (children != null) {
                for (i in children.indices) {
                    val success = deleteDir(File(dir, children[i]))
                    if (!success) {
                        return false
                    }
                }
            }
        }

        // Also deletes the directory itself, so trimCache removes the cache directory along with
        // its contents.
        return dir.delete()
    }

    /**
     * Generates a file name from an id.
     */
    fun createFilename(id: Long): String {
        // For example, id 42 gives "42.jpeg".
        return "$id.$IMAGE_FILE_EXTENSION"
    }

    fun filenameGenerator(): String {
        // Calls within the same millisecond produce the same name.
        return "${System.currentTimeMillis()}.$IMAGE_FILE_EXTENSION"
    }

    /**
     * Deletes the cache directory and its contents.
     */
    fun trimCache() {
        try {
            val dir = application.cacheDir
            if (dir != null && dir.isDirectory) {
                deleteDir(dir)
            }
        } catch (e: Exception) {
        }
    }

    companion object {
        const val IMAGE_FILE_EXTENSION = "jpeg"
        val IMAGE_FILE_FORMAT = Bitmap.CompressFormat.JPEG
        const val IMAGE_FILE_QUALITY = 80
    }
}
