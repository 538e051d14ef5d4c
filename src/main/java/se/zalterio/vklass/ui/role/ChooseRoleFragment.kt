/*
 * Chooses the user's role and opens the home screen. On each resume, a stored default role leads
 * to home at once. Otherwise, if the token response lists exactly one role, that role is saved as
 * the default and used. With several roles, the title and one button per held role are shown, and
 * a tap saves that role before navigating.
 */
package se.zalterio.vklass.ui.role

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import app.databinding.FragmentChooseRoleBinding
import se.zalterio.vklass.api.model.Role
import se.zalterio.vklass.extensions.toVisibility
import se.zalterio.vklass.ui.MainViewModel
import se.zalterio.vklass.ui.base.BaseFragment
import se.zalterio.vklass.ui.connection.OverlayView

class ChooseRoleFragment : BaseFragment<FragmentChooseRoleBinding>() {

	private lateinit var vm: ChooseRoleViewModel
	private lateinit var activityVm: MainViewModel

	/**
	 * Returns true only when a default role was already stored and navigation to home was started.
	 */
	private fun doNavigate(): Boolean {
		vm.defaultRole?.let { doNavigate(it) }

		// The role is read again, but doNavigate(it) wrote the same value back, so the result
		// matches the check above.
		return vm.defaultRole != null
	}

	private fun doNavigate(role: Role) {
		// The choice is saved first, so the next resume of this screen navigates straight on.
		vm.defaultRole = role

		val action = ChooseRoleFragmentDirections.actionChooseRoleFragmentToHomeFragment()
		view?.let { view -> view.findNavController().navigate(action) }
	}

	/*
	 * Superclass
	 */

	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentChooseRoleBinding.inflate(inflater, container, false)

	override val overlay: OverlayView? get() = null

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		vm = ViewModelProvider(this).get(ChooseRoleViewModel::class.java)
		activityVm = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

		// For example, roles [TEACHER, STUDENT] show the title plus the employee and student
		// buttons and hide parents. With null or a single role, the layout's own visibility stays.
		if ((vm.roles?.size ?: 0) > 1) {
			with(binding) {
				title.visibility = View.VISIBLE
				buttonEmployee.visibility = vm.buttonEmployeeVisible.toVisibility()
				buttonParents.visibility = vm.buttonParentsVisible.toVisibility()
				buttonStudent.visibility = vm.buttonStudentVisible.toVisibility()
			}
		}
	}

	override fun onResume() {
		super.onResume()

		// For example, with no default and roles [STUDENT], STUDENT is saved and home opens. With
		// two roles and no default, the user stays to choose.
		if (!doNavigate() && vm.roles?.size == 1)
			doNavigate(vm.roles!!.first())
	}

	protected override fun onRetryButtonClicked() {}

	/*
	 * Fragment
	 */

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		with(binding) {
			// The employee button maps to TEACHER and the parents button to GUARDIAN.
			buttonEmployee.setOnClickListener { doNavigate(Role.TEACHER) }
			buttonParents.setOnClickListener { doNavigate(Role.GUARDIAN) }
			buttonStudent.setOnClickListener { doNavigate(Role.STUDENT) }
		}
	}

}
