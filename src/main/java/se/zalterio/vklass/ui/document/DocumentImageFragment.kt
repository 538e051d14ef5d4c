package se.zalterio.vklass.ui.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.FragmentDocumentImageBinding
import se.zalterio.vklass.extensions.toVisibility
import se.zalterio.vklass.ui.base.BaseFragment
import se.zalterio.vklass.ui.connection.OverlayView

/**
 * One page of the document image pager: either the header that adds a picture,
 * or an image with edit and delete buttons.
 */
class DocumentImageFragment(
    private val item: ViewPagerItem? = null,
    private val addPictureClicked: (() -> Unit)? = null,
    private val editPictureClicked: ((Image) -> Unit)? = null,
    private val deletePictureClicked: ((Image) -> Unit)? = null
) : BaseFragment<FragmentDocumentImageBinding>() {

    override val overlay: OverlayView?
        get() = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDocumentImageBinding =
        FragmentDocumentImageBinding.inflate(inflater, container, false)

    override fun onRetryButtonClicked() {
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Both buttons show only for an image page; a header page or a null item hides them.
        binding.buttonEdit.visibility = (item is ViewPagerItem.ImageItem).toVisibility()
        binding.buttonDelete.visibility = (item is ViewPagerItem.ImageItem).toVisibility()

        // A null item falls through to the empty branch and gets no listeners and no image.
        when (item) {
            is ViewPagerItem.Header -> {
                // On the header, the whole page is the tap target, not a single button.
                view.setOnClickListener {
                    addPictureClicked?.invoke()
                }
            }
            is ViewPagerItem.ImageItem -> {
                binding.buttonEdit.setOnClickListener {
                    editPictureClicked?.invoke(item.image)
                }
                binding.buttonDelete.setOnClickListener {
                    deletePictureClicked?.invoke(item.image)
                }

                // Decodes only when the image string has changed since the last decode; otherwise
                // the cached bitmap is reused.
                val bitmap = item.image.toBitmap()
                binding.imageView.setImageBitmap(bitmap)
            }
            else -> {}
        }
    }
}
