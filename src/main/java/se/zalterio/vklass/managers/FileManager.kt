/*
 * Downloads a file over authenticated HTTP into the app cache and works out file extensions, MIME
 * types and file names from URLs. Each URL helper looks only at the text after the last slash, and
 * all three send URLs that WebViewUtil.isImageMedia accepts to jpg. downloadFile runs on the IO
 * dispatcher, streams the body into a temp file, reports progress as a 0 to 1 fraction on the main
 * thread, and then calls onComplete with either the path or the exception.
 */
package se.zalterio.vklass.managers

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import se.zalterio.vklass.utils.ApiUtil
import se.zalterio.vklass.utils.WebViewUtil

object FileManager {

    var file: File? = null

    private const val defaultMime = "application/octet-stream"
    private val mimes = mapOf("png" to "image/png",
        "jpg" to "image/jpeg",
        "jpeg" to "image/jpeg",
        "mp3" to "audio/mpeg",
        "mp4" to "video/mp4",
        "pdf" to "application/pdf",
        "wav" to "audio/wav",
        "mov" to "video/quicktime")

    /**
     * Returns the text after the last dot of the last path segment, so ".../report.final.pdf"
     * gives "pdf", while ".../notes" or a trailing slash gives "bin"; the return inside run exits
     * the whole function early for image media.
     */
    fun fileTypeFor(url: String): String = kotlin.run {
        if (WebViewUtil.isImageMedia(url)) { return "jpg" }
        url.split("/").lastOrNull()?.let { lastNamePart ->
            if (lastNamePart.isNotEmpty()) {
                lastNamePart.split(".").takeIf { it.size >= 2 }?.last()
            } else null
        } ?: "bin"
    }

    /**
     * The extension lookup in mimes is case-sensitive, so "PDF", or any extension missing from the
     * map, falls back to defaultMime.
     */
    fun mimeFor(url: String): String = kotlin.run {
        if (WebViewUtil.isImageMedia(url)) { return mimes["jpg"]!! }
        url.split("/").lastOrNull()?.let { lastNamePart ->
            if (lastNamePart.isNotEmpty()) {
                lastNamePart.split(".")
                    .takeIf { it.size >= 2 }
                    ?.last()
                    ?.let { mimes[it] }
            } else null
        } ?: defaultMime
    }

    /**
     * With appendingExtension, ".../notes" becomes "notes.bin", or "notes.jpg" for image media,
     * while a segment that already has a dot is returned unchanged.
     */
    fun getFileName(url: String, appendingExtension: Boolean): String = kotlin.run {
        url.let { name ->
            if (appendingExtension) {
                val lastStringWithType = name.split("/").last()
                if (lastStringWithType.split(".").size > 1) {
                    lastStringWithType
                } else {
                    "$lastStringWithType.${fileTypeFor(url)}"
                }
            } else {
                name.split("/").last()
            }
        }
    }

    fun downloadFile(
        context: Context,
        urlString: String,
        authToken: String,
        onProgress: (Double) -> Unit,
        onComplete: (String?, Exception?) -> Unit,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val url = URL(urlString)

            val connection = url.openConnection() as HttpURLConnection
            try {
                // The temp file is named download_<random>.<ext> in cacheDir, and its extension
                // comes from fileTypeFor, so the saved file matches what mimeFor would report for
                // the same URL.
                val tempFile = withContext(Dispatchers.IO) {
                    val tmp =
                        File.createTempFile(
                            "download_",
                            ".${fileTypeFor(urlString)}",
                            context.cacheDir
                        )
                    try {
                        connection.setRequestProperty(ApiUtil.bearerAuthorizationName, "${ApiUtil.bearerAuthorizationTokenPrefix} $authToken")
                        // Both timeouts are in milliseconds, so connecting and each read wait at
                        // most 30 seconds.
                        connection.connectTimeout = 30000
                        connection.readTimeout = 30000
                        connection.connect()
                        // This is -1 when the server sends no length, and then only the 0.0 and
                        // 1.0 progress updates are sent.
                        val fileLength = connection.contentLengthLong


                        val inputStream = connection.inputStream
                        FileOutputStream(tmp).use { outputStream ->
                            val data = ByteArray(4096)
                            var total: Long = 0
                            var count: Int

                            withContext(Dispatchers.Main) {
                                onProgress(0.0)
                            }

                            while (inputStream.read(data).also { count = it } != -1) {
                                outputStream.write(data, 0, count)
                                total += count

                                if (fileLength > 0) {
                                    // For example, 2048 bytes read of 8192 posts 0.25; the clamp
                                    // keeps the value at 1.0 if the body is longer than announced.
                                    val progress =
                                        (total.toDouble() / fileLength).coerceIn(0.0, 1.0)
                                    Handler(Looper.getMainLooper()).post {
                                        onProgress(progress)
                                    }
                                }
                            }

                            Handler(Looper.getMainLooper()).post {
                                onProgress(1.0)
                            }

                            outputStream.flush()
                            outputStream.close()
                        }
                        inputStream.close()
                    } catch (e: Exception) {
                        // A failed download closes its file and leaves no partial file in the cache.
                        tmp.delete()
                        throw e
                    }

                    connection.disconnect()

                    return@withContext tmp
                }
                // The callback gets the absolute cache path, and removing the file later is left
                // to the caller.
                withContext(Dispatchers.Main) {
                    onComplete(tempFile.path, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Errors are posted to the main looper, so onComplete runs on the main thread on
                // failure as well as on success.
                Handler(Looper.getMainLooper()).post {
                    onComplete(null, e)
                }
            } finally {
                connection.disconnect()
            }
        }
    }
}
