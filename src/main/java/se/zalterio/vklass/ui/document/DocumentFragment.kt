/*
 * Runs the picture-and-description screen from a DocumentRecyclerViewModel. After the activity is
 * created, it connects the pager adapter, the description field and the buttons to the view model
 * and to navigation. A picked or captured picture comes back through onActivityResult. There it is
 * scaled, encoded to a string and handed to the view model's document repository. The description
 * flows both ways: typing writes vm.description, and each descriptionLiveData emission copies
 * vm.description back into the field only when the two differ. Subclasses override the open
 * members to change the left button, the next step, the picture screen and which of the draft and
 * delete buttons show.
 */
package se.zalterio.vklass.ui.document

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.databinding.FragmentDocumentBinding
import com.softronic.vklass.android.R
import java.io.File
import se.zalterio.vklass.extensions.toVisibility
import se.zalterio.vklass.ui.base.BaseFragment
import se.zalterio.vklass.ui.connection.OverlayView
import se.zalterio.vklass.ui.document.viewpager.DocumentImageAdapter
import se.zalterio.vklass.utils.Util
import se.zalterio.vklass.views.TopNavigationView

/**
 * First step of a new document: its pictures (a pager whose last page adds one) and its
 * description. Next leads to the school step; drafts and delete show as the view model says.
 */
open class DocumentFragment : BaseFragment<FragmentDocumentBinding>() {

    /**
     * Set in onActivityCreated. showDraftButton, onStart and every click handler read it, so none
     * of them may run before that.
     */
    protected lateinit var vm: DocumentRecyclerViewModel

    // Where the camera writes the picture it takes
    private var currentPhotoPath: String? = null

    override val overlay: OverlayView? get() = binding.overlayView

    /**
     * Looked up through view instead of the binding, so it is null when the fragment has no view.
     */
    protected val topNavigationView: TopNavigationView? get() = view?.findViewById(R.id.topView)

    /**
     * Subclasses return true to show the delete-draft button. It is read in onStart.
     */
    protected open val showDeleteButton: Boolean get() = false

    protected open val showDraftButton: Boolean get() = vm.showDraftButton

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentDocumentBinding.inflate(inflater, container, false)

    override fun onRetryButtonClicked() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fragment is the owner, so the view model outlives the fragment's view.
        vm = ViewModelProvider(this).get(DocumentRecyclerViewModel::class.java)

        // Function references let the adapter add, open and remove pictures without holding the
        // view model.
        val imageAdapter = DocumentImageAdapter(this, ::addPicture, ::editPicture, ::deletePicture)
        binding.viewPager.adapter = imageAdapter
        vm.imagesLiveData.observe(viewLifecycleOwner) { images ->
            imageAdapter.setData(images)
            // The summary and the draft list show the first picture, so a document needs one.
            binding.topView.buttonRight.visibility = images.isNotEmpty().toVisibility(true)
        }

        // The document holds the description; the LiveData only tells when another was loaded.
        vm.descriptionLiveData.observe(viewLifecycleOwner) {
            val description = vm.description
            // Comparing first avoids a setText that would move the cursor and fire
            // doAfterTextChanged, which would write the same value back into vm.description.
            if (binding.textImageDescription.text.toString() != description) {
                binding.textImageDescription.setText(description)
            }
        }
        binding.textImageDescription.doAfterTextChanged { vm.description = it.toString() }

        topNavigationView?.leftButtonType = TopNavigationView.LeftButtonType.None
        binding.topView.buttonLeft.setOnClickListener { onLeftButtonClicked() }
        binding.topView.buttonRight.setOnClickListener { createDocumentation() }
        binding.buttonCamera.setOnClickListener { addPicture() }
        binding.buttonDraft.setOnClickListener {
            findNavController().navigate(DocumentFragmentDirections.actionDocumentFragmentToDraftFragment())
        }
        binding.buttonDeleteDraft.setOnClickListener {
            vm.deleteDocument()
            findNavController().navigateUp()
        }
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, so the buttons follow the view model each time the screen comes back
        // into view.
        binding.buttonDraft.visibility = showDraftButton.toVisibility()
        binding.buttonDeleteDraft.visibility = showDeleteButton.toVisibility()
    }

    protected open fun onLeftButtonClicked() {
    }

    /**
     * Subclasses override this to change where Next leads.
     */
    protected open fun createDocumentation() {
        findNavController().navigate(DocumentFragmentDirections.actionDocumentFragmentToSchoolFragment())
    }

    protected open fun toPictureFragment() {
        findNavController().navigate(DocumentFragmentDirections.actionDocumentFragmentToPictureFragment())
    }

    /**
     * The system chooser offers the gallery and, as an extra choice, the camera.
     */
    private fun addPicture() {
        val photoFile = Util.createImageFile(requireContext())
        // Kept so onActivityResult can find the file the camera wrote to, because the camera
        // result carries no uri.
        currentPhotoPath = photoFile.absolutePath
        // FileProvider gives a content uri that the camera app may write to. Passing a file uri to
        // another app throws FileUriExposedException on newer Android versions.
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
            MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(requireContext(), "com.softronic.vklass.android.fileprovider", photoFile)
        )
        val fileSelectIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        }
        val chooserIntent = Intent.createChooser(fileSelectIntent, getString(R.string.file_chooser_intent_title))
        // EXTRA_INITIAL_INTENTS adds the camera as one more entry next to the apps that answer
        // GET_CONTENT.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takePictureIntent))
        // Both the gallery and the camera answer under REQUEST_SELECT_PICTURE.
        startActivityForResult(chooserIntent, REQUEST_SELECT_PICTURE)
    }

    private fun editPicture(image: Image) {
        vm.imageToEdit = image
        toPictureFragment()
    }

    private fun deletePicture(image: Image) {
        vm.deleteImage(image)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other requests are ignored, and currentPhotoPath keeps its value
        // until the next addPicture.
        if (requestCode != REQUEST_SELECT_PICTURE || resultCode != Activity.RESULT_OK) return

        // The gallery answers with the picture's uri; the camera wrote to the file and answers
        // without one.
        val uri = data?.data ?: currentPhotoPath?.let { Uri.fromFile(File(it)) }
        // When toBitmap gives null, no image is added.
        val bitmap = Util.toBitmap(requireContext(), uri) ?: return
        // MAX_IMAGE_SIZE (1024) is passed as the limit to scaleDownImage before the bitmap is
        // encoded to the string the image stores.
        val image = vm.createImage(Util.encodeBitmapToString(Util.scaleDownImage(bitmap, MAX_IMAGE_SIZE)))
        vm.documentRepo.saveImage(image)
    }

    companion object {
        private const val REQUEST_SELECT_PICTURE = 1
        private const val MAX_IMAGE_SIZE = 1024
    }
}
