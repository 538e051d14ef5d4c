/*
 * Holds one document image as an encoded string and turns it into a Bitmap when asked. The last
 * decoded result is cached in fields marked @Transient.
 */
package se.zalterio.vklass.ui.document

import android.graphics.Bitmap
import se.zalterio.vklass.utils.Util

data class Image(
    val id: Long = 0,
    var image: String = ""
) {
    // Decoded bitmap, cached together with the string it was decoded from
    @Transient
    private var _cachedBitmap: Bitmap? = null
    @Transient
    private var _cachedImage: String? = null

    /**
     * A cached bitmap is returned only if image still equals the string it was decoded from.
     * Giving image a new value forces a fresh decode.
     */
    fun toBitmap() = (_cachedBitmap to _cachedImage).let { (cachedBitmap, cachedImage) ->
        if (cachedImage == image && cachedBitmap != null) {
            cachedBitmap
        } else {
            Util.decodeStringToBitmap(image).also {
                _cachedBitmap = it
                _cachedImage = image
            }
        }
    }
}
