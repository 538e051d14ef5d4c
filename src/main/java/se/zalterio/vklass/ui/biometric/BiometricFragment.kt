/*
 * Guards a screen behind the platform biometric prompt. Each onResume clears any error dialog and
 * starts a new prompt with a fresh CancellationSignal. onPause cancels that signal, so the error
 * the prompt then reports is ignored. Success clears the view model's authentication flag and
 * navigates up. An error or a rejected attempt shows a dialog that either retries or logs out.
 * Prompt callbacks run on a single-thread executor and switch to the UI thread before touching
 * dialogs or navigation.
 */
package se.zalterio.vklass.ui.biometric

import android.content.DialogInterface
import android.hardware.biometrics.BiometricPrompt
import android.os.Bundle
import android.os.CancellationSignal
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.softronic.vklass.android.R
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import se.zalterio.vklass.ui.MainViewModel
import se.zalterio.vklass.utils.BiometricUtil
import se.zalterio.vklass.utils.Util

class BiometricFragment : Fragment() {

    /**
     * Set in onActivityCreated; every callback and dialog listener below reads it, so none may run
     * before that.
     */
    internal lateinit var vm: BiometricViewModel

    private lateinit var activityVm: MainViewModel
    /**
     * Holds at most one dialog: showErrorDialog dismisses the previous one before storing the
     * next.
     */
    private var errorDialog: AlertDialog? = null
    /**
     * Created on first access; prompt callbacks and the prompt's logout button both run on this
     * one thread, in order.
     */
    private val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    /**
     * The running prompt's signal, cancelled on pause so that onResume starts the only prompt.
     */
    private var cancellationSignal: CancellationSignal? = null

    companion object {
        internal val TAG = BiometricFragment::class.java.name
    }

    /**
     * Does nothing when biometrics are unavailable, so neither a prompt nor a dialog appears then.
     */
    private fun authenticate() {
        if (BiometricUtil.isBiometricAvailable()) {
            val activity = requireActivity()
            val prompt = getBiometricPrompt()
            // The field is set before the prompt starts so that onPause cancels this prompt. The
            // callback checks the local copy, so a cancelled older prompt is still recognised
            // after a newer signal has replaced the field.
            val cancellationSignal = CancellationSignal().also { this.cancellationSignal = it }
            prompt?.authenticate(
                    cancellationSignal,
                    executor,
                    object : BiometricPrompt.AuthenticationCallback() {
                        override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                            Log.e(TAG, "onAuthenticationError [$errorCode, $errString]")
                            // Errors and rejected attempts both lead to the retry-or-logout
                            // dialog; the cancellation on pause does not.
                            if (cancellationSignal.isCanceled) return
                            activity.runOnUiThread {
                                showErrorDialog()
                            }
                        }

                        // A rejected attempt also shows the dialog, on the UI thread, even while
                        // the prompt stays open.
                        override fun onAuthenticationFailed() {
                            Log.e(TAG, "onAuthenticationFailed")
                            activity.runOnUiThread {
                                showErrorDialog()
                            }
                        }

                        // Help messages are only logged; they never change the screen.
                        override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence?) {
                            Log.e(TAG, "onAuthenticationHelp [$helpCode, $helpString]")
                        }

                        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) {
                            Log.i(TAG, "onAuthenticationSucceeded")
                            // The flag is cleared before navigating up, so the screen navigated
                            // back to already sees the user as authenticated.
                            activity.runOnUiThread {
                                vm.onSuccess()
                                findNavController().navigateUp()
                            }
                        }
                    }
            )
        }
    }

    private fun dismissErrorDialog() {
        // With no dialog stored, nothing is dismissed and the field stays null.
        errorDialog?.dismiss().also { errorDialog = null }
    }

    /**
     * Checks availability again and returns null otherwise. Titles fall back to empty strings when
     * there is no context. The negative button is labelled as logout and calls vm.logout on the
     * executor thread.
     */
    private fun getBiometricPrompt(): BiometricPrompt? =
            if (BiometricUtil.isBiometricAvailable())
                BiometricPrompt.Builder(context)
                        .setTitle(context?.getString(R.string.screen_biometric_page_prompt_title) ?: "")
                        .setNegativeButton(context?.getString(R.string.screen_settings_menu_item_logout) ?: "",
                                executor,
                                DialogInterface.OnClickListener { _, _ -> vm.logout() })
                        .build()
            else {
                null
            }

    /**
     * The dialog cannot be cancelled, so the user must either retry, which builds a new prompt and
     * signal through authenticate, or log out.
     */
    internal fun showErrorDialog() {
        dismissErrorDialog()

        val context = requireContext()
        errorDialog = Util.showDialog(context,
                titleResId = R.string.screen_biometric_page_alert_dialog_title,
                positiveResId = R.string.screen_biometric_page_alert_dialog_button_positive,
                negativeResId = R.string.screen_biometric_page_alert_dialog_button_negative,
                positiveListener = { _, _ ->
                    authenticate()
                },
                negativeListener = { _, _ -> vm.logout() },
                null,
                cancelable = false)
    }

    /**
     * vm is scoped to this fragment, and activityVm to the hosting activity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        vm = ViewModelProvider(this).get(BiometricViewModel::class.java)
        val activity = requireActivity()
        activityVm = ViewModelProvider(activity).get(MainViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_biometric, container, false)
    }

    /**
     * The dialog and the prompt are dropped while paused. onResume prompts again, so every return
     * to this screen asks for authentication.
     */
    override fun onPause() {
        super.onPause()
        dismissErrorDialog()
        // Cancelling makes the prompt's error callback see isCanceled and skip the dialog.
        cancellationSignal?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // If no prompt ever ran, this first access creates the executor only to shut it down.
        executor.shutdown()
    }

    override fun onResume() {
        super.onResume()
        // Dismissing first keeps a dialog left from before the pause from covering the new prompt.
        dismissErrorDialog()
        authenticate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}
