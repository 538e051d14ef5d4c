/*
 * Tests the biometric lock and the no-connection screen with the AppTest helpers from
 * SettingsTest.kt. dialogButton waits for an alert dialog to show, presses one of its buttons and
 * lets the result run. BiometricLockTest turns the lock on in settings, then sends the activity
 * through stop and restart to bring up the lock. From there it tries back, a failure followed by
 * retry and success, and an error that ends in logout. ConnectionTest changes connectivity by hand
 * and checks the connection screen and its retry button.
 */
package se.zalterio.vklass.settings

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.softronic.vklass.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import se.zalterio.vklass.AppTest
import se.zalterio.vklass.TestApp
import se.zalterio.vklass.ui.login.LoginViewModel

private fun dialogButton(which: Int) {
    // Dialogs can appear after asynchronous work, so the test waits until one is actually showing
    // before pressing its button.
    TestApp.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
    ShadowLooper.idleMainLooper()
}

class BiometricLockTest : AppTest() {
    private fun leaveAndComeBack() {
        // The activity makes a full trip through the background before the test waits for the lock
        // screen.
        controller.pause().stop().restart().start().resume()
        TestApp.idleUntil { at(R.id.biometricFragment) }
    }

    @Test
    fun comingBackAsksForBiometricsSuccessReturnsAndFailureOffersRetryOrLogout() {
        // The fingerprint feature here, and canAuthenticate below, both need to be set for
        // biometrics to count as available.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        staffAtHome()
        Shadow.extract<ShadowBiometricManager>(activity.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        nav.navigate(R.id.settingsFragment)
        ShadowLooper.idleMainLooper()
        click(R.id.buttonBiometric)
        // Turning the lock on asks for confirmation, and the positive button accepts it.
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(LoginViewModel().userRepo.settings.isBiometricEnabled)

        leaveAndComeBack()
        // Back is expected to leave the lock screen showing.
        activity.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(at(R.id.biometricFragment))
        ShadowBiometricPrompt.failCurrentSessionOnce()
        // After one failed attempt a dialog appears, and its positive button starts a new attempt.
        // The success that follows returns to settings, where the user left off.
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        TestApp.idleUntil { at(R.id.settingsFragment) }

        leaveAndComeBack()
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE, "gone")
        // After a hardware error, the negative button of the dialog leads to logout and the login
        // screen.
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        TestApp.idleUntil { at(R.id.loginFragment) }
    }
}

class ConnectionTest : AppTest() {
    /**
     * Sets the active network info and then calls every registered callback itself, so the app's
     * listeners hear about the change.
     */
    private fun network(connected: Boolean) {
        val manager = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
        val state = if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        // The last two arguments mark the network as available and as connected only when the flag
        // is set.
        manager.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, connected))
        for (callback in manager.networkCallbacks) {
            // The same network id is used for both events, so onLost refers to the network that
            // onAvailable announced.
            if (connected) callback.onAvailable(ShadowNetwork.newInstance(1)) else callback.onLost(ShadowNetwork.newInstance(1))
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun losingTheNetworkShowsTheConnectionScreenAndRetryGoesBack() {
        launch()
        login("teacher", "teacher123")
        TestApp.idleUntil { at(R.id.homeFragment) }

        network(connected = false)
        assertTrue(at(R.id.connectionFragment))
        // While offline, the missing-internet view shows and the progress bar is hidden.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.missingInternetViewContainer).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBarContainer).visibility)

        network(connected = true)
        // Getting the network back keeps the connection screen showing until Retry is pressed.
        assertTrue(at(R.id.connectionFragment))
        click(R.id.buttonRetry)
        assertTrue(at(R.id.homeFragment))
    }
}
