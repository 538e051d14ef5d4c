/*
 * Shows a bottom sheet of role and action buttons whose state comes from
 * OptionsBottomSheetViewModel, and forwards taps to the hosting context. The host must implement
 * ItemClickListener, or attaching fails. onViewCreated gets the view model, wires the click
 * handlers, renders once, and then renders again whenever the view model's dataChanged emits. The
 * sheet opens fully expanded, and any tap dismisses it and passes the tapped view's id to the
 * host.
 */
package se.zalterio.vklass.ui.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.softronic.vklass.android.R

import app.databinding.BottomSheetOptionsBinding

class OptionsBottomSheetFragment : BottomSheetDialogFragment() {

    private var _binding: BottomSheetOptionsBinding? = null
    /**
     * Holds the host context cast in onAttach and is cleared in onDetach, so taps after detach
     * reach no one.
     */
    private var listener: ItemClickListener? = null

    lateinit var vm: OptionsBottomSheetViewModel
    lateinit var behavior: BottomSheetBehavior<FrameLayout>

    companion object {

        // The bundle is attached unchanged; nothing in this class reads the arguments.
        @JvmStatic
        fun newInstance(bundle: Bundle): OptionsBottomSheetFragment {
            val fragment = OptionsBottomSheetFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    interface ItemClickListener {
        fun onItemClick(viewId: Int)
        fun onDetach()
    }

    /**
     * Fails fast with a RuntimeException when the host does not implement ItemClickListener, so
     * listener is set from attach until detach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ItemClickListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement ItemClickListener")
        }
    }

    /**
     * Tells the host before dropping the reference, so the host learns the sheet is gone even when
     * no button was tapped.
     */
    override fun onDetach() {
        super.onDetach()
        listener?.onDetach()
        listener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): BottomSheetOptionsBinding {
        return BottomSheetOptionsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the view model and its repository observers live as long as
        // the fragment's ViewModelStore.
        vm = ViewModelProvider(this)[OptionsBottomSheetViewModel::class.java]

        // The inflated content sits inside the dialog's FrameLayout sheet container, so the
        // behavior is looked up on that parent, not on the content view.
        behavior = BottomSheetBehavior.from(view.parent as FrameLayout)

        setUpViews()

        // Renders once directly, because dataChanged may hold no value yet and would then not call
        // back when observed.
        updateViews()

        setUpLiveData()

        // Opens the sheet at full height instead of its collapsed peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setUpLiveData() {

        // The emitted value, a Role or a Settings, is ignored; it only signals that updateViews
        // should read the view model again.
        vm.dataChanged.observe(viewLifecycleOwner) {

            updateViews()
        }
    }

    /**
     * Settings and logout only get click handling, while the three role buttons also take their
     * state from updateViews.
     */
    private fun setUpViews() {

        binding.buttonSettings.setOnClickListener()

        binding.buttonTeacher.setOnClickListener()

        binding.buttonStudent.setOnClickListener()

        binding.buttonGuardian.setOnClickListener()

        binding.buttonLogout.setOnClickListener()
    }

    /**
     * Every role button follows the same rules. The selected role shows its checkmark and can't be
     * tapped. A role whose settings flag is off is grey and disabled. A role the user lacks is
     * GONE, and so is its divider. Example: roles [TEACHER], teacher disabled in settings and
     * default role TEACHER give a grey, disabled teacher row with a checkmark, and hide the
     * student and guardian rows.
     */
    private fun updateViews() {

        val isTeacherSelected = vm.isTeacherSelected()
        binding.buttonTeacher.isClickable = !isTeacherSelected
        binding.buttonTeacher.setTextColor(vm.isTeacherEnabled().toTextColor())
        binding.buttonTeacher.isEnabled = vm.isTeacherEnabled()
        binding.buttonTeacher.visibility = vm.isTeacherVisible().toVisibility()

        binding.dividerTeacher.visibility = binding.buttonTeacher.visibility

        binding.checkmarkTeacher.visibility = isTeacherSelected.toVisibility()

        val isGuardianSelected = vm.isGuardianSelected()
        binding.buttonGuardian.isClickable = !isGuardianSelected
        binding.buttonGuardian.setTextColor(vm.isGuardianEnabled().toTextColor())
        binding.buttonGuardian.isEnabled = vm.isGuardianEnabled()
        binding.buttonGuardian.visibility = vm.isGuardianVisible().toVisibility()

        binding.dividerGuardian.visibility = binding.buttonGuardian.visibility

        binding.checkmarkGuardian.visibility = isGuardianSelected.toVisibility()

        val isStudentSelected = vm.isStudentSelected()
        binding.buttonStudent.isClickable = !isStudentSelected
        binding.buttonStudent.setTextColor(vm.isStudentEnabled().toTextColor())
        binding.buttonStudent.isEnabled = vm.isStudentEnabled()
        binding.buttonStudent.visibility = vm.isStudentVisible().toVisibility()

        binding.dividerStudent.visibility = binding.buttonStudent.visibility

        binding.checkmarkStudent.visibility = isStudentSelected.toVisibility()
    }

    private fun Boolean.toVisibility(): Int = when (this) {
        true -> View.VISIBLE
        else -> View.GONE
    }

    private fun Boolean.toTextColor(): Int = when (this) {
        false -> ContextCompat.getColor(requireContext(), R.color.light_gray)
        else -> ContextCompat.getColor(requireContext(), R.color.black)
    }

    /**
     * This parameterless extension calls the member setOnClickListener with a lambda that routes
     * every tap to View.onClick below.
     */
    private fun AppCompatTextView.setOnClickListener() {

        setOnClickListener {
            it.onClick()
        }
    }

    // Closes the sheet and reports the clicked view's id to the listener.
    private fun View.onClick() {
        // The state-loss variant does not throw if the host has already saved its instance state.
        dismissAllowingStateLoss()
        listener?.onItemClick(viewId = this.id)
    }

    /**
     * Throws a NullPointerException if read before onCreateView has inflated the layout.
     */
    val binding: BottomSheetOptionsBinding
        get() = _binding!!
}
