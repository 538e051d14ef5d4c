/*
 * Shows a summary of the document being built and lets the user edit its parts, save it as a draft
 * or publish it. On setup, the fragment assigns plural formatters and LiveData observers before
 * `vm.updateData()` runs, so the view model has what it needs and its values reach the views.
 * Buttons lead to the department, privacy, plans and categories screens. Save and publish share
 * one flow: each stores itself in `pendingAction` and shows the overlay loader. Its view model
 * call then runs on the IO scheduler, and the result is handled on the main thread.
 */
package se.zalterio.vklass.ui.document.summary

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.databinding.FragmentSummaryBinding
import com.softronic.vklass.android.NavGraphDirections
import com.softronic.vklass.android.R
import se.zalterio.vklass.extensions.toVisibility
import se.zalterio.vklass.ui.MainViewModel
import se.zalterio.vklass.ui.base.BaseFragment
import se.zalterio.vklass.ui.connection.OverlayView

class SummaryFragment : BaseFragment<FragmentSummaryBinding>() {

    // Repeated when the overlay's retry button is clicked
    private var pendingAction: (() -> Unit)? = null

    /**
     * Scoped to this fragment, while `activityVm` below comes from the hosting activity's
     * ViewModelProvider, so it is shared with other fragments of that activity.
     */
    private lateinit var vm: SummaryViewModel
    private lateinit var activityVm: MainViewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentSummaryBinding.inflate(inflater, container, false)

    /**
     * Save and publish show and hide the fullscreen loader through this property, and its retry
     * button leads to `onRetryButtonClicked`.
     */
    override val overlay: OverlayView? get() = binding.overlayView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        vm = ViewModelProvider(this).get(SummaryViewModel::class.java)
        activityVm = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        binding.topView.buttonLeft.setOnClickListener { findNavController().navigateUp() }

        // Flips the menu state: when the button is not highlighted, `showTopMenu(true)` reveals
        // publish and save draft, and a second click hides them.
        binding.topView.buttonRight.setOnClickListener {
            val highlighted = binding.topView.isHighlighted
            showTopMenu(!highlighted)
        }

        binding.buttonDepartment.setOnClickListener {
            findNavController().navigate(SummaryFragmentDirections.actionSummaryFragmentToDepartmentFragment())
        }

        binding.buttonPrivacy.setOnClickListener {
            findNavController().navigate(SummaryFragmentDirections.actionSummaryFragmentToPrivacyFragment())
        }

        binding.buttonPlans.setOnClickListener {
            findNavController().navigate(SummaryFragmentDirections.actionSummaryFragmentToPlansFragment())
        }

        binding.buttonCategories.setOnClickListener {
            findNavController().navigate(SummaryFragmentDirections.actionSummaryFragmentToCategoriesFragment())
        }

        // Set before the first attempt, so a retry repeats this save rather than a publish that
        // failed earlier.
        binding.buttonSaveDraft.setOnClickListener {
            pendingAction = { saveDocument() }
            saveDocument()
        }

        binding.buttonPublish.setOnClickListener {
            pendingAction = { publishDocumentation() }
            publishDocumentation()
        }

        setupFormat()
        setupLiveData()

        // Runs last, once the formatters and observers above are in place.
        vm.updateData()
    }

    /**
     * Does nothing until save or publish has been tried, or after one of them got a result.
     */
    override fun onRetryButtonClicked() {
        pendingAction?.invoke()
    }

    private fun setupFormat() {
        // `getQuantityString` chooses the plural form from `quantity` and also inserts it as the
        // format argument, so 3 gives the plural wording with 3 in it.
        vm.categoryStringFormat = { quantity -> resources.getQuantityString(R.plurals.summary_categories, quantity, quantity) }
        vm.educationalStringFormat = { quantity -> resources.getQuantityString(R.plurals.summary_educational_plans, quantity, quantity) }
    }

    private fun setupLiveData() {
        // Observers use `viewLifecycleOwner`, so they stop when the fragment's view is destroyed.
        vm.imageIconVisibilityLiveData.observe(viewLifecycleOwner) { visibility -> binding.icon.visibility = visibility }
        vm.imageLiveData.observe(viewLifecycleOwner) { bitmap -> binding.imageView.setImageBitmap(bitmap) }
        vm.categoryTextLiveData.observe(viewLifecycleOwner) { category -> binding.textCategories.text = category }
        vm.departmentTextLiveData.observe(viewLifecycleOwner) { departments -> binding.expandableTags.setChips(departments) }
        vm.descriptionLiveData.observe(viewLifecycleOwner) { description -> binding.textImageDescription.text = description }
        vm.educationalPlanTextLiveData.observe(viewLifecycleOwner) { plans -> binding.textPlans.text = plans }
        vm.privacyTextLiveData.observe(viewLifecycleOwner) { privacy -> binding.textPrivacy.text = privacy }
    }

    /**
     * The returned subscription is not kept, hence the suppressed CheckResult warning.
     */
    @SuppressLint("CheckResult")
    private fun saveDocument() {
        overlay?.showFullscreenLoader()
        showTopMenu(false)

        vm.saveDocument()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { success ->
                    overlay?.hideFullscreenLoader()
                    // Cleared once a result arrives; after a failure it stays for the retry button.
                    pendingAction = null
                    // A false result only hides the loader and clears `pendingAction`; the screen
                    // stays as it is.
                    if (success) {
                        navigateHome()
                    }
                },
                {
                    overlay?.hideFullscreenLoader()
                    // On error `pendingAction` is left set, so the overlay's retry runs
                    // `saveDocument` again.
                    Log.e(SummaryFragment::class.java.name, it.message, it)
                }
            )
    }

    /**
     * Same flow as `saveDocument` but calls `vm.publish()`; a true result also returns home.
     */
    @SuppressLint("CheckResult")
    private fun publishDocumentation() {
        overlay?.showFullscreenLoader()
        showTopMenu(false)

        vm.publish()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { success ->
                    overlay?.hideFullscreenLoader()
                    pendingAction = null
                    if (success) {
                        navigateHome()
                    }
                },
                {
                    overlay?.hideFullscreenLoader()
                    Log.e(SummaryFragment::class.java.name, it.message, it)
                }
            )
    }

    /**
     * `true` highlights the right button and shows the background, publish, save draft and
     * divider; `false` hides them all.
     */
    private fun showTopMenu(status: Boolean) {
        binding.topView.rightButtonHighlighted(status)
        binding.topBackground.visibility = status.toVisibility()
        binding.buttonPublish.visibility = status.toVisibility()
        binding.buttonSaveDraft.visibility = status.toVisibility()
        binding.tabMenuDivider.visibility = status.toVisibility()
    }

    /**
     * Uses the graph-wide pop-to-home action, which is why both save and publish can end here.
     */
    private fun navigateHome() {
        findNavController().navigate(NavGraphDirections.actionPopToHome())
    }

}
