/*
 * Tests the session's lifecycle on AppTest. TokenRefreshTest renews the token when the app
 * resumes, and again when an API call gets a 401 after the server stops accepting the old token.
 * LogoutTest logs out from the options sheet, then checks that the push registration, the token,
 * the prefs (apart from the two FCM token keys) and the cookies are gone. It also checks that the
 * sheet's view model no longer updates once cleared.
 */
package se.zalterio.vklass.login

import android.content.Context
import android.view.View
import android.webkit.CookieManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.softronic.vklass.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import se.zalterio.vklass.AppTest
import se.zalterio.vklass.TestApp
import se.zalterio.vklass.api.model.Role
import se.zalterio.vklass.receiver.VklassFirebaseMessagingService
import se.zalterio.vklass.ui.login.LoginViewModel
import se.zalterio.vklass.ui.settings.OptionsBottomSheetViewModel

class TokenRefreshTest : AppTest() {
    @Test
    fun resumeRenewsTheTokenAndA401IsAnsweredByTheAuthenticator() {
        launch()
        login("teacher", "teacher123")
        TestApp.idleUntil { nav.currentDestination?.id == R.id.homeFragment }
        val userRepo = LoginViewModel().userRepo
        val first = userRepo.oAuthTokenResponse!!

        // The test counts the configuration requests first, so it waits for the load that follows
        // the renewal and not for an earlier one.
        val configurations = server.requestCount("/v1/configuration/user")
        controller.pause().resume()
        // Renewed, then the configuration is loaded with the new token.
        TestApp.idleUntil { server.requestCount("/v1/configuration/user") > configurations }
        assertNotEquals(first.access_token, userRepo.oAuthTokenResponse!!.access_token)
        // Renewal replaces the access token but keeps the refresh token.
        assertEquals(first.refresh_token, userRepo.oAuthTokenResponse!!.refresh_token)

        // The server no longer takes the access token: the API call's 401 renews it and retries.
        server.expireAccessTokens()
        val second = userRepo.oAuthTokenResponse!!.access_token
        // blockingGet returns only after the 401, the renewal and the retry, so the new token is
        // already stored when it is read on the next line.
        userRepo.loadUserConfiguration().blockingGet()
        assertNotEquals(second, userRepo.oAuthTokenResponse!!.access_token)
        assertTrue(userRepo.isLoggedIn())
    }
}

class LogoutTest : AppTest() {
    @Test
    fun logoutFromTheOptionsSheetDeregistersAndClearsTheSession() {
        Robolectric.setupService(VklassFirebaseMessagingService::class.java).onNewToken("device-2")
        launch()
        login("staff", "staff123")
        // Staff has two roles, so the chooser appears, and the employee button picks teacher.
        activity.findViewById<View>(R.id.buttonEmployee).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(server.registrations().containsKey("device-2"))
        // The cookie is set before logout so the test can see that logout clears cookies.
        CookieManager.getInstance().setCookie("http://127.0.0.1/", "session=1")

        activity.findViewById<View>(R.id.action_settings).performClick()
        ShadowLooper.idleMainLooper()
        // The view model is taken now, while the sheet still exists, so it can be checked after
        // logout has cleared it.
        val sheetVm = ViewModelProvider(activity.supportFragmentManager.findFragmentByTag("bottomsheet") as Fragment)[OptionsBottomSheetViewModel::class.java]
        activity.optionsSheetView(R.id.buttonLogout).performClick()
        TestApp.idleUntil { nav.currentDestination?.id == R.id.loginFragment }

        assertFalse(server.registrations().containsKey("device-2"))
        assertNull(LoginViewModel().userRepo.oAuthTokenResponse)
        val prefs = activity.getSharedPreferences("default", Context.MODE_PRIVATE).all.keys
        // Only the FCM token and its updated flag are left in the default prefs after logout.
        assertEquals(setOf("SHARED_PREFS_KEY_FCM_TOKEN", "SHARED_PREFS_KEY_FCM_TOKEN_UPDATED"), prefs)
        assertFalse(CookieManager.getInstance().hasCookies())

        // The cleared sheet view model no longer hears the repository.
        val sheetData = sheetVm.dataChanged.value
        LoginViewModel().userRepo.setDefaultRole(Role.TEACHER)
        ShadowLooper.idleMainLooper()
        // If the view model still listened to the repository, changing the role would post a new
        // value. The same object means nothing was posted.
        assertSame(sheetData, sheetVm.dataChanged.value)
    }

    /**
     * The sheet's views are looked up through the sheet fragment's own view, not through the
     * activity.
     */
    private fun android.app.Activity.optionsSheetView(id: Int): View =
        (this as androidx.fragment.app.FragmentActivity).supportFragmentManager
            .findFragmentByTag("bottomsheet")!!.requireView().findViewById(id)
}
