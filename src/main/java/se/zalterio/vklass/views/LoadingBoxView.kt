/*
 * A padded white box with a horizontal progress bar 200 dp wide, hidden until isLoading is set.
 * Progress is given as a fraction and shown in whole percent.
 */
package se.zalterio.vklass.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible

/**
 * A box with a progress bar for a download; hidden while not loading.
 */
class LoadingBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }

    var isLoading: Boolean
        get() = isVisible
        set(value) {
            // Showing the box resets the bar to 0, so a new download does not start from the
            // previous one's value.
            if (value) progressBar.progress = 0
            isVisible = value
        }

    init {
        val padding = (24 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(Color.WHITE)
        addView(progressBar, LayoutParams((200 * resources.displayMetrics.density).toInt(), LayoutParams.WRAP_CONTENT))
        isVisible = false
    }

    /**
     * progress runs from 0.0 to 1.0.
     */
    fun setProgress(progress: Double) {
        // Example: 0.456 becomes 45, as toInt truncates.
        progressBar.progress = (progress * 100).toInt()
    }
}
