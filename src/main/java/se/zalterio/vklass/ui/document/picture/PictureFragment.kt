/*
 * Shows the image staged in the repository, lets the user rotate it in 90-degree steps and saves
 * it. The image is stored as a string and decoded into a bitmap for the zoom view. Each rotation
 * wraps the current drawable in another RotateDrawable. Save encodes the zoom view's
 * modifiedDrawable, hands the string to the view model and goes back.
 */
package se.zalterio.vklass.ui.document.picture

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.databinding.PictureFragmentBinding
import se.zalterio.vklass.ui.MainViewModel
import se.zalterio.vklass.ui.document.base.ScrollableFragment
import se.zalterio.vklass.utils.Util

class PictureFragment : ScrollableFragment<PictureFragmentBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = PictureFragmentBinding.inflate(inflater, container, false)
    override val overlay get() = binding.overlayView

    private lateinit var vm: PictureRecyclerViewModel
    private lateinit var activityVm: MainViewModel

    /**
     * This is false both when there are no arguments and when the bundle has no "edit" key.
     */
    private val editModeActive: Boolean
        get() = arguments?.let {
            PictureFragmentArgs.fromBundle(it).edit
        } ?: false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        vm = ViewModelProvider(this).get(PictureRecyclerViewModel::class.java)
        activityVm = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        // If the staged image is null or empty, the zoom view is left without a bitmap.
        val imageString = vm.imageToEdit?.image
        if (!imageString.isNullOrEmpty()) {
            val bitmap = Util.decodeStringToBitmap(imageString)
            binding.imageZoomView.setImageBitmap(bitmap)
        }
        binding.topView.buttonLeft.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.topView.buttonRight.setOnClickListener {
            // The saved string comes from modifiedDrawable, not from drawable. saveImage is called
            // before navigateUp.
            val imageString = Util.encodeBitmapToString(binding.imageZoomView.modifiedDrawable)
            vm.saveImage(imageString)
            findNavController().navigateUp()
        }

        binding.buttonRotate.setOnClickListener {
            // Each tap wraps the drawable that is already rotated, so the turns add up: two taps
            // nest two RotateDrawables for 180 degrees.
            binding.imageZoomView.setImageDrawable(getRotateDrawable(binding.imageZoomView.drawable))
        }
    }

    private fun getRotateDrawable(d: Drawable): Drawable {
        // The same drawable is both the only layer and the source of the pivot.
        return RotateDrawable(arrayOf(d), d, 90f)
    }

    // Draws its layers rotated by [angle] around the centre of [d]
    private class RotateDrawable constructor(layers: Array<Drawable>, val d: Drawable, val angle: Float) : LayerDrawable(layers) {
        override fun draw(canvas: Canvas) {
            // save and restore keep the rotation from affecting anything drawn on the canvas
            // afterwards.
            canvas.save()
            // For bounds of 400x300 the pivot is (200, 150).
            canvas.rotate(angle, d.bounds.width() / 2f, d.bounds.height() / 2f)
            super.draw(canvas)
            canvas.restore()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onRetryButtonClicked() {
    }
}
