/*
 * Provides a ConstraintLayout that inflates view_overlay into itself and switches between a
 * full-screen progress container and a missing-internet container. Child views are looked up by id
 * on every access, so they resolve only after the init inflation. The show and hide methods only
 * toggle visibility, and isLoading reads it back from the progress container. Retry taps are
 * forwarded to whatever onRetryClicked callback the owner has set.
 */
package se.zalterio.vklass.ui.connection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.softronic.vklass.android.R

class OverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val missingInternetViewContainer: View
        get() = findViewById(R.id.missingInternetViewContainer)

    val progressBarContainer: View
        get() = findViewById(R.id.progressBarContainer)

    val buttonRetry: View
        get() = findViewById(R.id.buttonRetry)

    var onRetryClicked: (() -> Unit)? = null

    val isLoading: Boolean
        get() = progressBarContainer.isVisible

    init {
        LayoutInflater.from(context).inflate(R.layout.view_overlay, this)

        // The callback is read at click time, so it can be assigned after construction; while it
        // is null a tap does nothing.
        buttonRetry.setOnClickListener { onRetryClicked?.invoke() }
    }

    fun showFullscreenLoader() {
        missingInternetViewContainer.isVisible = false
        progressBarContainer.isVisible = true
    }

    /**
     * Leaves the missing-internet container as it was, unlike hide(), which clears both.
     */
    fun hideFullscreenLoader() {
        progressBarContainer.isVisible = false
    }

    fun showMissingInternet() {
        progressBarContainer.isVisible = false
        missingInternetViewContainer.isVisible = true
    }

    fun hide() {
        missingInternetViewContainer.isVisible = false
        progressBarContainer.isVisible = false
    }
}
