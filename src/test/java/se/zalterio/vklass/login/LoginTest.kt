/*
 * Runs whole login flows on AppTest, which supplies launch, the activity, the nav controller and a
 * stub server. The flows are: a web login that stores the token, registers push and lets the user
 * choose a role; a one-role account that goes straight home; an unknown authorization code that
 * restarts the web flow; and the About and Help pages. The login page is never rendered. Instead,
 * the redirect URL is handed straight to the WebView's client, as the page would do.
 */
package se.zalterio.vklass.login

import android.content.Context
import android.view.View
import android.webkit.WebView
import com.softronic.vklass.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import se.zalterio.vklass.AppTest
import se.zalterio.vklass.TestApp
import se.zalterio.vklass.api.model.Role
import se.zalterio.vklass.receiver.VklassFirebaseMessagingService
import se.zalterio.vklass.ui.login.LoginViewModel

class LoginTest : AppTest() {
    @Test
    fun loginStoresTokenRegistersPushAndChoosesRole() {
        // The device token is given to the messaging service before launch, so there is a token to
        // register after login.
        Robolectric.setupService(VklassFirebaseMessagingService::class.java).onNewToken("device-1")
        launch()
        activity.findViewById<View>(R.id.buttonLogin).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.webFragment, nav.currentDestination?.id)
        val webView = activity.findViewById<WebView>(R.id.webView)
        val loginPage = shadowOf(webView).lastLoadedUrl
        // The authorize URL is built on the stub server's address and asks for a code, with the
        // client id as a parameter.
        assertTrue(loginPage, loginPage.startsWith("http://127.0.0.1:${server.port()}/oauth2/authorize?response_type=code&client_id=YOUR_CLIENT_ID"))

        // The login page redirects to the app's redirect URI with the code.
        val redirect = TestApp.loginRedirect(server, "family", "family123")
        // A true result means the client handles the redirect itself instead of loading it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect))
        // The code exchange finishes asynchronously, so the test idles until the role chooser
        // appears.
        TestApp.idleUntil { nav.currentDestination?.id == R.id.chooseRoleFragment }

        // Stored encrypted, in the app's own prefs file.
        val userRepo = LoginViewModel().userRepo
        val token = userRepo.oAuthTokenResponse!!
        // single() also asserts that the secure prefs file holds exactly one entry.
        val stored = activity.getSharedPreferences("secure_token_prefs", Context.MODE_PRIVATE).all.values.single() as String
        // The stored value must not contain the access token in readable form.
        assertFalse(stored.contains(token.access_token))
        assertEquals(listOf(Role.GUARDIAN, Role.STUDENT), token.roles)
        assertNotNull(userRepo.userConfiguration)
        // The family account's guardian and student roles are registered as the push identifiers
        // CUSTODIAN and USER.
        assertEquals(listOf("CUSTODIAN", "USER"), server.registrations()["device-1"]!!["activated_roles"])

        // Without the teacher role, the employee button is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.buttonEmployee).visibility)
        activity.findViewById<View>(R.id.buttonParents).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
        assertEquals(Role.GUARDIAN, userRepo.defaultRole)
    }
}

/**
 * With a single role the chooser is skipped, and that role becomes the default.
 */
class OneRoleLoginTest : AppTest() {
    @Test
    fun oneRoleGoesStraightHome() {
        launch()
        login("teacher", "teacher123")
        TestApp.idleUntil { nav.currentDestination?.id == R.id.homeFragment }
        assertEquals(Role.TEACHER, LoginViewModel().userRepo.defaultRole)
    }
}

class RefusedCodeTest : AppTest() {
    @Test
    fun unknownCodeIsRefusedAndTheLoginPageReloads() {
        launch()
        activity.findViewById<View>(R.id.buttonLogin).performClick()
        ShadowLooper.idleMainLooper()
        val webView = activity.findViewById<WebView>(R.id.webView)
        val client = shadowOf(webView).webViewClient
        client.shouldOverrideUrlLoading(webView, "vklass://authentication/oauth2/code?code=unknown")
        // The web flow starts again from its arguments, with a new client.
        TestApp.idleUntil { shadowOf(webView).webViewClient !== client }
        // The web flow goes back to the authorize endpoint.
        assertTrue(shadowOf(webView).lastLoadedUrl.contains("/oauth2/authorize?"))
        assertEquals(R.id.webFragment, nav.currentDestination?.id)
        assertFalse(LoginViewModel().isLoggedIn)
    }
}

class AboutHelpTest : AppTest() {
    @Test
    fun aboutAndHelpOpenTheirPages() {
        launch()
        // Each round opens the page at the stub server's root and then goes back, so every round
        // starts from the login screen.
        for ((button, page) in listOf(R.id.buttonAbout to "about", R.id.buttonHelp to "help")) {
            activity.findViewById<View>(button).performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(R.id.webFragment, nav.currentDestination?.id)
            assertEquals("http://127.0.0.1:${server.port()}/$page", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            activity.onBackPressedDispatcher.onBackPressed()
            ShadowLooper.idleMainLooper()
            assertEquals(R.id.loginFragment, nav.currentDestination?.id)
        }
    }
}
