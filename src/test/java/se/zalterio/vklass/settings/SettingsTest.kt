/*
 * Holds the AppTest helpers that the other test files use, the screen tests for the bottom bar,
 * the options sheet and the settings page, and SettingsRulesTest. NavigationTest uses
 * ShadowPostWebView to read what the home WebView loaded after a role switch. SettingsTest goes
 * through role switches, the dialog that refuses to turn off the last role, push changes that are
 * debounced into one registration, and the error shown for an empty device handle.
 * SettingsRulesTest starts one stub server per class and tests MainViewModel, SettingsViewModel
 * and the biometric repository without any UI.
 */
package se.zalterio.vklass.settings

import android.content.ClipboardManager
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.webkit.WebView
import android.widget.Checkable
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.softronic.vklass.android.R
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import schoolstub.ShadowPostWebView
import schoolstub.StubServer
import se.zalterio.vklass.AppTest
import se.zalterio.vklass.TestApp
import se.zalterio.vklass.api.model.Role
import se.zalterio.vklass.extensions.SharedPreferencesExtensions.updateFCMToken
import se.zalterio.vklass.receiver.VklassFirebaseMessagingService
import se.zalterio.vklass.repository.UserRepository
import se.zalterio.vklass.ui.MainViewModel
import se.zalterio.vklass.ui.login.LoginViewModel
import se.zalterio.vklass.ui.settings.OptionsBottomSheetFragment
import se.zalterio.vklass.ui.settings.Settings
import se.zalterio.vklass.ui.settings.SettingsViewModel

/** Logs in as staff (teacher and guardian) with a device token, picks the teacher role and waits on home. */
fun AppTest.staffAtHome() {
    // SettingsTest reads the registration stored under this device token.
    Robolectric.setupService(VklassFirebaseMessagingService::class.java).onNewToken("device-staff")
    launch()
    login("staff", "staff123")
    click(R.id.buttonEmployee)
    TestApp.idleUntil { at(R.id.homeFragment) }
}

/**
 * When there is no current destination, the result is false.
 */
fun AppTest.at(id: Int) = nav.currentDestination?.id == id
/**
 * The main looper is idled after the click, so navigation and observers have run before the next
 * assertion.
 */
fun AppTest.click(id: Int) = activity.findViewById<View>(id).performClick().also { ShadowLooper.idleMainLooper() }
/**
 * This throws a ClassCastException if the view is not Checkable.
 */
fun AppTest.isChecked(id: Int) = (activity.findViewById<View>(id) as Checkable).isChecked

@Config(shadows = [ShadowPostWebView::class])
class NavigationTest : AppTest() {
    /**
     * The bar is looked up again on every read, after each change of screen.
     */
    private val bar get() = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)

    private fun sheet(): OptionsBottomSheetFragment {
        // The options sheet opens from the toolbar action and is found by its "bottomsheet" tag.
        click(R.id.action_settings)
        return activity.supportFragmentManager.findFragmentByTag("bottomsheet") as OptionsBottomSheetFragment
    }

    @Test
    fun barAndOptionsSheetSwitchRoleOpenSettingsAndGoBackHome() {
        staffAtHome()
        assertEquals(View.VISIBLE, bar.visibility)
        assertTrue(bar.menu.findItem(R.id.action_document).isVisible)
        var sheet = sheet().binding
        // Staff has no student role, so that button is hidden, and teacher, the default, is
        // checked.
        assertEquals(View.GONE, sheet.buttonStudent.visibility)
        assertEquals(View.VISIBLE, sheet.checkmarkTeacher.visibility)

        sheet.buttonGuardian.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(Role.GUARDIAN, LoginViewModel().userRepo.defaultRole)
        // As guardian, the document item disappears from the bar.
        assertFalse(bar.menu.findItem(R.id.action_document).isVisible)
        val web = activity.findViewById<WebView>(R.id.webView)
        // The loaded URL ends with the guardian portal URL in encoded form, so the portal address
        // is passed as an encoded parameter.
        assertTrue(Shadow.extract<ShadowPostWebView>(web).lastLoadedUrl.endsWith(URLEncoder.encode(Role.GUARDIAN.portalUrl, "UTF-8")))

        sheet().binding.buttonSettings.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(at(R.id.settingsFragment))
        assertEquals(View.VISIBLE, bar.visibility)
        // Teacher is turned off while guardian is the default, which leaves guardian as the only
        // enabled role.
        click(R.id.buttonTeacherRoles)
        activity.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(at(R.id.homeFragment))
        sheet = sheet().binding
        assertEquals(View.VISIBLE, sheet.checkmarkGuardian.visibility)
        // The disabled teacher role shows as a disabled button in the sheet, and guardian is
        // checked.
        assertFalse(sheet.buttonTeacher.isEnabled)
    }
}

class SettingsTest : AppTest() {
    /**
     * The !! fails the test if device-staff was never registered.
     */
    private fun registration() = server.registrations()["device-staff"]!!
    /**
     * Each read counts the requests again, so before and after can be compared.
     */
    private val requests get() = server.requestCount("/v1/notifications/push/register")

    @Test
    fun roleTogglesKeepOneRoleAndPushTogglesReRegisterAfterTheDebounce() {
        staffAtHome()
        nav.navigate(R.id.settingsFragment)
        ShadowLooper.idleMainLooper()
        val repo = LoginViewModel().userRepo
        assertEquals(View.GONE, activity.findViewById<View>(R.id.buttonStudentRoles).visibility)

        // Tapping the title over and over puts no token on the clipboard outside a debuggable build.
        repeat(11) { click(R.id.title) }
        assertFalse(activity.getSystemService(ClipboardManager::class.java).hasPrimaryClip())

        // Turning off the default role moves it; turning off the last one is reverted with a dialog.
        click(R.id.buttonTeacherRoles)
        // Turning teacher off moves the default to guardian, the other role staff has.
        assertEquals(Role.GUARDIAN, repo.defaultRole)
        click(R.id.buttonGuardianRoles)
        // Guardian is now the last enabled role, so the attempt is reverted: both the switch and
        // the stored setting stay on.
        assertTrue(isChecked(R.id.switchGuardianRoles) && repo.settings.isGuardianRoleEnabled)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.screen_settings_page_error_invalid_roles_description),
            dialog.findViewById<TextView>(android.R.id.message).text.toString())

        // Two toggles within the debounce make one registration with both.
        val before = requests
        val optionals = activity.findViewById<LinearLayoutCompat>(R.id.buttonGuardianPushNotificationOptionals)
        // This first optional guardian toggle is the child-care attendance one, as the final
        // assertion shows. The teacher push toggle is what takes USER out of the roles.
        optionals.getChildAt(0).performClick()
        click(R.id.buttonTeacherPushNotification)
        // Moving the main looper ahead by 600 ms gets past the debounce, so the pending
        // registration is sent.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        TestApp.idleUntil { registration()["activated_roles"] == listOf("CUSTODIAN") }
        assertEquals(before + 1, requests)
        assertEquals(listOf(mapOf("type" to "CHILD_CARETIME_ATTENDANCE", "role" to "CUSTODIAN")),
            registration()["activated_toggleable_notifications"])

        // The server refuses an empty device handle: the view model saves its settings back and says so.
        activity.getSharedPreferences("default", Context.MODE_PRIVATE).updateFCMToken("")
        click(R.id.buttonGuardianPushNotification)
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        // The settings screen is the primary fragment of the nav host, which is in turn primary in
        // the activity. Asking that fragment's scope returns the same view model the screen uses.
        val vm = ViewModelProvider(activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment!!)[SettingsViewModel::class.java]
        // updateLiveData turning true is how the view model reports that it saved its settings
        // back after the failure.
        TestApp.idleUntil { vm.updateLiveData.value == true }
    }
}

/** The rules the settings and lock rest on, through the app's view models and repositories (no screen). */
@RunWith(RobolectricTestRunner::class)
class SettingsRulesTest {
    companion object {
        /**
         * The server is shared by the whole class: it is started once before the tests and stopped
         * after them.
         */
        lateinit var server: StubServer
        @BeforeClass @JvmStatic fun startServer() { server = TestApp.startServer() }
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    private fun UserRepository.loginAs(user: String, password: String, role: Role) {
        // The code is cut from the redirect URL and exchanged synchronously. Settings are then
        // reset, so toggles from an earlier login do not carry over.
        login(TestApp.loginRedirect(server, user, password).substringAfter("code=")).blockingGet()
        setSettings(Settings())
        setDefaultRole(role)
    }

    @Test
    fun navigationShowsOnlyOnTheDestinationsMainViewModelLists() {
        val vm = MainViewModel()
        val shown = listOf(R.id.homeFragment, R.id.settingsFragment)
        // A null destination hides the bar as well.
        val hidden = listOf(R.id.splashFragment, R.id.loginFragment, R.id.webFragment, R.id.chooseRoleFragment,
            R.id.documentFragment, R.id.biometricFragment, null)
        for (id in shown + hidden) {
            vm.destinationId = id
            assertEquals("destination $id", id in shown, vm.showNavigation)
        }
    }

    @Test
    fun turningOffTheDefaultRoleMovesItToTheNextEnabledRoleTheTokenGrants() {
        val vm = SettingsViewModel()
        val repo = vm.userRepo
        repo.loginAs("staff", "staff123", Role.TEACHER)
        vm.setTeacherRoleEnabled(false)
        // The default moves to guardian, the next enabled role staff has.
        assertEquals(Role.GUARDIAN, repo.defaultRole)
        vm.setGuardianRoleEnabled(false)
        // Turning off the only enabled role is refused, so guardian stays the default.
        assertEquals(Role.GUARDIAN, repo.defaultRole)
        vm.setTeacherRoleEnabled(true)
        vm.setGuardianRoleEnabled(false)
        // With teacher back on, turning guardian off moves the default to teacher.
        assertEquals(Role.TEACHER, repo.defaultRole)

        repo.loginAs("family", "family123", Role.GUARDIAN)
        vm.setGuardianRoleEnabled(false)
        // The family token grants guardian and student but not teacher, so the default moves to
        // student.
        assertEquals(Role.STUDENT, repo.defaultRole)
        vm.setGuardianRoleEnabled(true)
        vm.setStudentRoleEnabled(false)
        // Turning off a role that is not the default leaves the default where it is.
        assertEquals(Role.GUARDIAN, repo.defaultRole)
    }

    @Test
    fun biometricLockIsAskedOnlyWhenLoggedInEnabledPendingAndPossible() {
        val app = RuntimeEnvironment.getApplication()
        val manager = Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java))
        val main = MainViewModel()
        val bio = main.bioRepo
        main.userRepo.loginAs("teacher", "teacher123", Role.TEACHER)
        manager.setCanAuthenticate(true)
        bio.needsToAuthenticate = true
        // With a fresh Settings, the lock is off: there is no prompt, and back stays enabled even
        // though authentication is pending and possible.
        assertTrue(bio.backPressEnabled && !bio.showAuthentication)

        main.userRepo.setSettings(Settings(isBiometricEnabled = true))
        // Only when the user is logged in, the lock is on, authentication is pending and
        // biometrics are possible does the prompt show, with back disabled.
        assertTrue(!bio.backPressEnabled && bio.showAuthentication)
        manager.setCanAuthenticate(false)
        assertTrue(!bio.backPressEnabled && !bio.showAuthentication)
        manager.setCanAuthenticate(true)
        bio.needsToAuthenticate = false
        assertTrue(bio.backPressEnabled && !bio.showAuthentication)

        bio.needsToAuthenticate = true
        main.userRepo.logout()
        // Logout finishes asynchronously, so the test waits until the repository reports it is
        // logged out.
        TestApp.idleUntil { !main.userRepo.isLoggedIn() }
        main.userRepo.setSettings(Settings(isBiometricEnabled = true))
        // When logged out, both flags are false, so backPressEnabled is not simply the opposite of
        // showAuthentication.
        assertTrue(!bio.backPressEnabled && !bio.showAuthentication)
    }
}
