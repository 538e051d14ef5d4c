/*
 * Builds the settings screen, which lets the user switch roles, push notifications, per-role
 * optional notifications and biometric sign-in on or off. Each change goes through
 * SettingsViewModel or its userRepo. onActivityCreated gets the view models, fills each role
 * section and the security section from stored values, and then attaches listeners. Role switch
 * changes run through onCheckedChanged and validateToggle, which undo any change that would leave
 * no visible role enabled. Turning biometrics on opens a confirmation dialog, and refusing it
 * calls revertBiometric.
 */
package se.zalterio.vklass.ui.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider

import app.databinding.FragmentSettingsBinding

import com.google.android.material.switchmaterial.SwitchMaterial
import com.softronic.vklass.android.R

import java.lang.ref.WeakReference

import se.zalterio.vklass.api.model.OptionalNotification
import se.zalterio.vklass.api.model.Role
import se.zalterio.vklass.extensions.toVisibility
import se.zalterio.vklass.ui.MainActivity
import se.zalterio.vklass.ui.MainViewModel
import se.zalterio.vklass.ui.base.BaseFragment
import se.zalterio.vklass.ui.connection.OverlayView
import se.zalterio.vklass.utils.Util

/**
 * Acts as the checked-change listener for every role, push and biometric switch, so
 * onCheckedChanged tells them apart by view id.
 */
class SettingsFragment : BaseFragment<FragmentSettingsBinding>(),
        CompoundButton.OnCheckedChangeListener {

    /**
     * Settings view model scoped to this fragment; it is only usable after onActivityCreated
     * assigns it.
     */
    private lateinit var vm: SettingsViewModel
    /**
     * Activity-scoped view model, used here only to read the current OAuth access token.
     */
    private lateinit var activityVm: MainViewModel
    /**
     * Counts title taps and is never reset while the fragment lives, so the eleventh tap and every
     * tap after it copies the token.
     */
    private var clickCounter = 0

    /**
     * Inflates without attaching to the container, because the fragment framework adds the
     * returned view itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSettingsBinding {
        return FragmentSettingsBinding.inflate(inflater, container, false)
    }

    /**
     * This screen has no connection overlay.
     */
    override val overlay: OverlayView? get() {
        return null
    }

    /**
     * The view models must be assigned before the set* calls, because each of them reads stored
     * state from vm.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        vm = ViewModelProvider(this).get(SettingsViewModel::class.java)
        activityVm = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        setTeacher()
        setStudent()
        setGuardian()
        setSecurity()

        // In a debuggable build, tapping the title more than ten times copies the access token to
        // the clipboard
        val reference = WeakReference(this)
        // The listener reaches the fragment through a weak reference, and it does nothing if the
        // fragment, the activity or the token is gone or the app is not debuggable.
        binding.title.setOnClickListener(View.OnClickListener {
            val fragment = reference.get()
            val activity = MainActivity.currentActivity
            val token = activityVm.userRepo.oAuthTokenResponse?.access_token
            when {
                fragment == null || activity == null || token == null ||
                        (activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0 -> {
                }
                // The pre-increment means the first ten taps only count; the copy starts on the
                // eleventh.
                ++fragment.clickCounter > 10 -> {
                    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("Copied Text", token)
                    clipboard.setPrimaryClip(clip)

                    Toast.makeText(activity, "Text copied to clipboard", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Every branch stores the new value at once; for role switches validateToggle may then undo
     * it.
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (button?.id) {
            R.id.switchTeacherRoles -> {
                vm.setTeacherRoleEnabled(isChecked)
                // The revert sets the switch back, which fires this listener again with the old
                // value. Example: only the teacher role is visible and it is unchecked. The role
                // is stored as false, validation fails, the revert stores true and rechecks the
                // switch, the re-entrant call stores true and validates, and the error dialog is
                // shown.
                validateToggle {
                    vm.setTeacherRoleEnabled(!isChecked)
                    binding.switchTeacherRoles.isChecked = !isChecked
                }
            }
            R.id.switchStudentRoles -> {
                vm.setStudentRoleEnabled(isChecked)
                validateToggle {
                    vm.setStudentRoleEnabled(!isChecked)
                    binding.switchStudentRoles.isChecked = !isChecked
                }
            }
            R.id.switchGuardianRoles -> {
                vm.setGuardianRoleEnabled(isChecked)
                validateToggle {
                    vm.setGuardianRoleEnabled(!isChecked)
                    binding.switchGuardianRoles.isChecked = !isChecked
                }
            }
            R.id.switchTeacherPushNotification -> vm.setTeacherPushNotificationEnabled(isChecked)
            R.id.switchStudentPushNotification -> vm.setStudentPushNotificationEnabled(isChecked)
            R.id.switchGuardianPushNotification -> vm.setGuardianPushNotificationEnabled(isChecked)
            R.id.switchBiometric -> {
                vm.setBiometricEnabled(isChecked)
                // Only turning biometrics on needs confirmation; turning it off is just stored.
                if (isChecked) showBiometricDialog()
            }
        }
    }

    /**
     * Nothing on this screen retries.
     */
    override fun onRetryButtonClicked() {}

    /**
     * Tapping a row's label flips its switch, which then goes through onCheckedChanged like a
     * direct tap.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonTeacherRoles.setOnClickListener { binding.switchTeacherRoles.toggle() }
        binding.buttonStudentRoles.setOnClickListener { binding.switchStudentRoles.toggle() }
        binding.buttonGuardianRoles.setOnClickListener { binding.switchGuardianRoles.toggle() }
        binding.buttonTeacherPushNotification.setOnClickListener { binding.switchTeacherPushNotification.toggle() }
        binding.buttonStudentPushNotification.setOnClickListener { binding.switchStudentPushNotification.toggle() }
        binding.buttonGuardianPushNotification.setOnClickListener { binding.switchGuardianPushNotification.toggle() }
        binding.buttonBiometric.setOnClickListener { binding.switchBiometric.toggle() }
    }

    /**
     * Unchecking the switch fires onCheckedChanged(false) if it was on, and the explicit store
     * also covers the case where it was already off.
     */
    fun revertBiometric() {
        binding.switchBiometric.isChecked = false
        vm.setBiometricEnabled(false)
    }

    /**
     * The role row, push row and optional-notification container all share the guardian
     * visibility, although setOptionalNotifications may still hide an empty container.
     */
    private fun setGuardian() {
        val visibility = vm.isGuardianVisible().toVisibility()
        binding.buttonGuardianRoles.visibility = visibility
        binding.switchGuardianRoles.visibility = visibility
        binding.dividerGuardianRoles.visibility = visibility

        // The stored state is set before the listener is attached, so filling the screen triggers
        // no saves or validation.
        binding.switchGuardianRoles.isChecked = vm.isGuardianRoleEnabled()
        binding.switchGuardianRoles.setOnCheckedChangeListener(this)

        binding.buttonGuardianPushNotification.visibility = visibility
        binding.buttonGuardianPushNotificationOptionals.visibility = visibility

        binding.switchGuardianPushNotification.visibility = visibility
        binding.dividerGuardianPushNotification.visibility = visibility

        binding.switchGuardianPushNotification.isChecked = vm.isGuardianPushNotificationEnabled()
        binding.switchGuardianPushNotification.setOnCheckedChangeListener(this)

        setOptionalNotifications(Role.GUARDIAN, binding.buttonGuardianPushNotificationOptionals)
    }

    /**
     * Clears the container first so that calling this again does not duplicate rows. It then adds
     * one switch row for each configured toggleable notification that matches forRole and maps to
     * a known OptionalNotification.
     */
    private fun setOptionalNotifications(forRole: Role, view: LinearLayoutCompat) {
        view.removeAllViews()

        // If the configuration or its list is null, no rows are added, and the container is hidden
        // below.
        if (vm.userRepo.userConfiguration?.toggleablePushNotifications != null) {
            for (item in vm.userRepo.userConfiguration!!.toggleablePushNotifications) {
                if (item.roleValue != forRole) continue
                val notification = OptionalNotification.from(item)
                // Items that OptionalNotification.from cannot map are skipped without a row.
                if (notification == null) continue

                // The row's switch listener reaches the view model only through this weak
                // reference.
                val reference = WeakReference(vm)
                // The row is inflated with no parent, so it is only attached by addView below.
                val toggleView = LayoutInflater
                        .from(context)
                        .inflate(R.layout.fragment_settings_toggle, null)

                toggleView.findViewById<TextView>(R.id.view_title).text =
                        resources.getText(notification.descriptiveName)

                toggleView.findViewById<SwitchMaterial>(R.id.view_switch).apply {
                    // The initial value comes straight from userRepo, and it is set before the
                    // listener exists, so it is not written back.
                    isChecked = vm.userRepo.enabled(notification, forRole)
                }

                // Tapping anywhere on the row flips its switch.
                toggleView.setOnClickListener {
                    toggleView
                            .findViewById<SwitchMaterial>(R.id.view_switch)
                            .toggle()
                }

                toggleView
                        .findViewById<SwitchMaterial>(R.id.view_switch)
                        .setOnCheckedChangeListener { _, isChecked ->
                            reference.get()?.userRepo?.enable(
                                    isChecked, notification, forRole)
                            // Each flip saves the choice for this notification and role, then
                            // tells the view model a toggle changed.
                            reference.get()?.changedToggle()
                        }

                view.addView(toggleView)
            }
        }

        // Hiding the empty container overrides the role visibility set by the caller.
        if (view.childCount == 0) view.visibility = View.GONE
    }

    /**
     * The checked state is always loaded, but the whole security section is hidden when biometrics
     * are not available.
     */
    private fun setSecurity() {
        binding.switchBiometric.isChecked = vm.isBiometricEnabled()
        binding.switchBiometric.setOnCheckedChangeListener(this)

        val visibility = vm.isBiometricAvailable().toVisibility()
        binding.security.visibility = visibility
        binding.buttonBiometric.visibility = visibility
        binding.switchBiometric.visibility = visibility
        binding.dividerButtonBiometric.visibility = visibility
    }

    /**
     * Same pattern as setGuardian, for the student role.
     */
    private fun setStudent() {
        val visibility = vm.isStudentVisible().toVisibility()
        binding.buttonStudentRoles.visibility = visibility
        binding.switchStudentRoles.visibility = visibility
        binding.dividerStudentRoles.visibility = visibility

        binding.switchStudentRoles.isChecked = vm.isStudentRoleEnabled()
        binding.switchStudentRoles.setOnCheckedChangeListener(this)

        binding.buttonStudentPushNotificationOptionals.visibility = visibility
        binding.buttonStudentPushNotification.visibility = visibility
        binding.switchStudentPushNotification.visibility = visibility
        binding.dividerStudentPushNotification.visibility = visibility

        binding.switchStudentPushNotification.isChecked = vm.isStudentPushNotificationEnabled()
        binding.switchStudentPushNotification.setOnCheckedChangeListener(this)

        setOptionalNotifications(Role.STUDENT, binding.buttonStudentPushNotificationOptionals)
    }

    /**
     * Same pattern as setGuardian, for the teacher role.
     */
    private fun setTeacher() {
        val visibility = vm.isTeacherVisible().toVisibility()
        binding.buttonTeacherRoles.visibility = visibility
        binding.switchTeacherRoles.visibility = visibility
        binding.dividerTeacherRoles.visibility = visibility

        binding.switchTeacherRoles.isChecked = vm.isTeacherRoleEnabled()
        binding.switchTeacherRoles.setOnCheckedChangeListener(this)

        binding.buttonTeacherPushNotificationOptionals.visibility = visibility
        binding.buttonTeacherPushNotification.visibility = visibility
        binding.switchTeacherPushNotification.visibility = visibility
        binding.dividerTeacherPushNotification.visibility = visibility

        binding.switchTeacherPushNotification.isChecked = vm.isTeacherPushNotificationEnabled()
        binding.switchTeacherPushNotification.setOnCheckedChangeListener(this)

        setOptionalNotifications(Role.TEACHER, binding.buttonTeacherPushNotificationOptionals)
    }

    /**
     * Biometrics are already stored as on when this opens; only the callbacks decide whether that
     * stays.
     */
    private fun showBiometricDialog() {
        // Dismissing the dialog without confirming turns biometrics off again
        var shouldRevertOnDismiss = true
        // The first callback only clears the flag, so the later dismiss leaves biometrics on. The
        // second callback reverts at once, and the dismiss callback reverts in every other case.
        Util.showDialog(
                requireContext(),
                R.string.screen_settings_page_biometric_confirm_title,
                R.string.global_ok,
                R.string.global_deny,
                { _, _ -> shouldRevertOnDismiss = false },
                { _, _ -> revertBiometric() },
                { if (shouldRevertOnDismiss) revertBiometric() },
                true,
                R.string.screen_settings_page_biometric_confirm_description
        )
    }

    /**
     * Single-button notice shown after validateToggle has undone a role change.
     */
    private fun showFailedDialog() {
        Util.showDialog(
                requireContext(),
                R.string.screen_settings_page_error_invalid_roles_title,
                R.string.screen_settings_page_error_invalid_roles_description,
                R.string.global_ok,
                null,
                null,
                { _, _ -> },
                null
        )
    }

    // At least one visible role must stay enabled; otherwise the change is reverted
    private fun validateToggle(operation: () -> Unit) {
        // Reads the switches after the change, so they show the state the user is trying to reach.
        val teacher = binding.switchTeacherRoles.isChecked
        val student = binding.switchStudentRoles.isChecked
        val guardian = binding.switchGuardianRoles.isChecked

        // There is one branch for each non-empty set of visible roles; hidden roles' switches are
        // ignored. Example: teacher and guardian are visible, student is hidden, and both teacher
        // and guardian are unchecked, so the third branch reverts. When no role is visible, no
        // branch matches and nothing is undone.
        when {
            vm.isTeacherVisible() && vm.isStudentVisible() && vm.isGuardianVisible() &&
                (!teacher && !student && !guardian) -> {
                // The undo runs before the dialog is shown, so the switch already shows the
                // restored state.
                operation.invoke()
                showFailedDialog()
            }
            vm.isTeacherVisible() && vm.isStudentVisible() && !vm.isGuardianVisible() &&
                (!teacher && !student) -> {
                operation.invoke()
                showFailedDialog()
            }
            vm.isTeacherVisible() && !vm.isStudentVisible() && vm.isGuardianVisible() &&
                (!teacher && !guardian) -> {
                operation.invoke()
                showFailedDialog()
            }
            // When teacher is the only visible role, it can never be turned off.
            vm.isTeacherVisible() && !vm.isStudentVisible() && !vm.isGuardianVisible() &&
                !teacher -> {
                operation.invoke()
                showFailedDialog()
            }
            !vm.isTeacherVisible() && vm.isStudentVisible() && vm.isGuardianVisible() &&
                (!student && !guardian) -> {
                operation.invoke()
                showFailedDialog()
            }
            !vm.isTeacherVisible() && vm.isStudentVisible() && !vm.isGuardianVisible() &&
                !student -> {
                operation.invoke()
                showFailedDialog()
            }
            // When guardian is the only visible role, it can never be turned off.
            !vm.isTeacherVisible() && !vm.isStudentVisible() && vm.isGuardianVisible() &&
                !guardian -> {
                operation.invoke()
                showFailedDialog()
            }
        }
    }
}
