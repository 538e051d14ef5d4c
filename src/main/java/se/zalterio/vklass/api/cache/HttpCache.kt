package se.zalterio.vklass.api.cache

object HttpCache {
    /**
     * Computed as Int then widened; 52,428,800 bytes fits without overflow.
     */
    private val CACHE_SIZE: Long = 50 * 1024 * 1024 // 50 MB cache size
}
