package se.zalterio.vklass

import android.view.View
import android.webkit.WebView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.softronic.vklass.android.R
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import schoolstub.AndroidKeyStoreProvider
import schoolstub.StubServer
import se.zalterio.vklass.ui.MainActivity

/**
 * Test plumbing: the stub server the app is pointed at, a login code from it, and waiting for the
 * app's background work.
 */
object TestApp {
    /**
     * Starts the server and points the app at it; call before the Application is created.
     */
    fun startServer(): StubServer = StubServer.start(0).also {
        System.setProperty("app.authUrl", "http://127.0.0.1:${it.port()}/")
        System.setProperty("app.apiUrl", "http://localhost:${it.port()}/v1/")
        AndroidKeyStoreProvider.install()
    }

    /**
     * Signs in on the server's login page as a browser would and returns the redirect URL with the code.
     */
    fun loginRedirect(server: StubServer, user: String, password: String): String {
        val form = mapOf(
            "username" to user, "password" to password,
            "client_id" to "YOUR_CLIENT_ID", "redirect_uri" to "vklass://authentication/oauth2/code"
        ).entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
        val connection = URL("http://127.0.0.1:${server.port()}/oauth2/authorize").openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(form.toByteArray()) }
        return connection.getHeaderField("Location") ?: throw AssertionError("login refused: ${connection.responseCode}")
    }

    /**
     * Runs the main looper until the condition holds (background Rx work posts back to it).
     */
    fun idleUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("condition not met in $timeoutMillis ms")
    }
}

/**
 * A test class that runs the app against the stub server. The app's components are process-wide,
 * as on a device, so each such class runs in its own JVM and holds one test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        lateinit var server: StubServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = TestApp.startServer()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    lateinit var controller: ActivityController<MainActivity>
    lateinit var activity: MainActivity
    lateinit var nav: NavController

    /**
     * Starts MainActivity and waits out the splash screen.
     */
    fun launch() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment).navController
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    }

    /**
     * Logs in from the login screen through the web login, as a user does.
     */
    fun login(user: String, password: String) {
        activity.findViewById<View>(R.id.buttonLogin).performClick()
        ShadowLooper.idleMainLooper()
        val webView = activity.findViewById<WebView>(R.id.webView)
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, TestApp.loginRedirect(server, user, password))
        TestApp.idleUntil { nav.currentDestination?.id != R.id.webFragment }
    }
}
