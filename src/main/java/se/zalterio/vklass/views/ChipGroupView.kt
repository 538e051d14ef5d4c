/*
 * Wraps a chip group inflated from a layout and fills it with small, non-clickable chips built
 * from text; setChips clears the group first, while addChip and addChips append.
 */
package se.zalterio.vklass.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.chip.Chip
import com.softronic.vklass.android.R

class ChipGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_chipgroup, this)
        // The layout editor preview gets four sample chips so the view is not empty at design
        // time.
        if (isInEditMode) {
            addChip("Test 1")
            addChip("Test 2")
            addChip("Test 3")
            addChip("Test 4")
        }
    }

    fun addChip(text: String) {
        val chip = Chip(context).apply {
            isClickable = false
            // The label is trimmed; this@apply is needed because the parameter text would
            // otherwise shadow the chip's property.
            this@apply.text = text.trim()
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setChipBackgroundColorResource(R.color.light_gray)
        }
        findViewById<ViewGroup>(R.id.chipGroup).addView(chip)
    }

    fun addChips(texts: List<String>) = texts.forEach { addChip(it) }

    fun setChips(texts: List<String>) {
        findViewById<ViewGroup>(R.id.chipGroup).removeAllViews()
        addChips(texts)
    }
}
