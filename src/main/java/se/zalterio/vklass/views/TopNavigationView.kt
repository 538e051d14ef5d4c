package se.zalterio.vklass.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.softronic.vklass.android.R
import se.zalterio.vklass.extensions.toVisibility

/**
 * The top bar of the document screens: a left (back) button and a right button that can be
 * highlighted.
 */
class TopNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class LeftButtonType { None, Back }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_top_navigation, this)
    }

    val buttonLeft: AppCompatTextView = findViewById(R.id.btn_back)
    val buttonRight: AppCompatTextView = findViewById(R.id.buttonRight)

    /**
     * None keeps the left button's place but hides it.
     */
    var leftButtonType: LeftButtonType = LeftButtonType.Back
        set(value) {
            field = value
            buttonLeft.visibility = (value == LeftButtonType.Back).toVisibility(true)
        }

    /**
     * The highlight is the right button's selected state, which color/top_button_text shows.
     */
    val isHighlighted: Boolean
        get() = buttonRight.isSelected

    fun rightButtonHighlighted(highlighted: Boolean) {
        buttonRight.isSelected = highlighted
    }
}
