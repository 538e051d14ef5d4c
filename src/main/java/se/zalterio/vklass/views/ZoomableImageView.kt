package se.zalterio.vklass.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that zooms with a pinch. Its drawable may be wrapped in single-layer drawables that
 * each turn it a quarter (the picture screen's rotate); modifiedDrawable renders it as shown.
 */
class ZoomableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scale = (scaleX * detector.scaleFactor).coerceIn(MIN_ZOOM, MAX_ZOOM)
            scaleX = scale
            scaleY = scale
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        return true
    }

    /**
     * The drawable drawn into a bitmap; an odd number of quarter turns swaps width and height.
     */
    val modifiedDrawable: Bitmap
        get() {
            val d = drawable
            val width = d.intrinsicWidth
            val height = d.intrinsicHeight
            val quarterTurns = generateSequence(d) { (it as? LayerDrawable)?.takeIf { l -> l.numberOfLayers == 1 }?.getDrawable(0) }.count() - 1
            val turned = quarterTurns % 2 == 1
            val bitmap = Bitmap.createBitmap(if (turned) height else width, if (turned) width else height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Centres the drawable's bounds on the bitmap, the point it turns around.
            canvas.translate((bitmap.width - width) / 2f, (bitmap.height - height) / 2f)
            val bounds = d.copyBounds()
            d.setBounds(0, 0, width, height)
            d.draw(canvas)
            d.bounds = bounds
            return bitmap
        }

    companion object {
        private const val MIN_ZOOM = 1f
        private const val MAX_ZOOM = 4f
    }
}
