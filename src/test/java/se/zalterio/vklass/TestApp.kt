package se.zalterio.vklass

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.Assert.fail
import org.robolectric.shadows.ShadowLooper
import schoolstub.AndroidKeyStoreProvider
import schoolstub.StubServer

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
