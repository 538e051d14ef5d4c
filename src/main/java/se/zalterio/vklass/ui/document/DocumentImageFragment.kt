package se.zalterio.vklass.ui.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.databinding.FragmentDocumentImageBinding
import se.zalterio.vklass.extensions.toVisibility
import se.zalterio.vklass.ui.base.BaseFragment
import se.zalterio.vklass.ui.connection.OverlayView
import se.zalterio.vklass.ui.document.viewpager.DocumentImageAdapter

/**
 * One page of the document image pager: either the header that adds a picture,
 * or an image with edit and delete buttons. The system recreates a page through the no-argument
 * constructor, so the page keeps only its image's id in its arguments (none for the header), finds
 * the image among the document's images and passes taps to the pager's adapter.
 */
class DocumentImageFragment() : BaseFragment<FragmentDocumentImageBinding>() {

    constructor(item: ViewPagerItem) : this() {
        arguments = Bundle().apply { if (item is ViewPagerItem.ImageItem) putLong(IMAGE_ID, item.image.id) }
    }

    private val adapter: DocumentImageAdapter
        get() = (requireParentFragment() as DocumentFragment).binding.viewPager.adapter as DocumentImageAdapter

    /**
     * Null when the page's image is no longer among the document's images.
     */
    private fun findItem(): ViewPagerItem? {
        val args = arguments
        if (args == null || !args.containsKey(IMAGE_ID)) return ViewPagerItem.Header
        val images = ViewModelProvider(requireParentFragment())[DocumentRecyclerViewModel::class.java].imagesLiveData.value
        return images?.find { it.id == args.getLong(IMAGE_ID) }?.let { ViewPagerItem.ImageItem(it) }
    }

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
        val item = findItem()

        // Both buttons show only for an image page; a header page or a null item hides them.
        binding.buttonEdit.visibility = (item is ViewPagerItem.ImageItem).toVisibility()
        binding.buttonDelete.visibility = (item is ViewPagerItem.ImageItem).toVisibility()

        // A null item falls through to the empty branch and gets no listeners and no image.
        when (item) {
            is ViewPagerItem.Header -> {
                // On the header, the whole page is the tap target, not a single button.
                view.setOnClickListener {
                    adapter.addPictureClicked()
                }
            }
            is ViewPagerItem.ImageItem -> {
                binding.buttonEdit.setOnClickListener {
                    adapter.editPictureClicked(item.image)
                }
                binding.buttonDelete.setOnClickListener {
                    adapter.deletePictureClicked(item.image)
                }

                // Decodes only when the image string has changed since the last decode; otherwise
                // the cached bitmap is reused.
                val bitmap = item.image.toBitmap()
                binding.imageView.setImageBitmap(bitmap)
            }
            else -> {}
        }
    }

    companion object {
        private const val IMAGE_ID = "imageId"
    }
}
