/*
 * Runs one end-to-end test against the stub server, signed in as a teacher. It checks the home
 * WebView's portal load, the link rules of its WebViewClient, the image chooser, a download that
 * fails on an expired token and one that succeeds, the refresh on a signed-out redirect, back
 * navigation, and the file viewer for PDF, text and video. The steps share one activity, server
 * and token state, so their order matters: the failing download comes before the refresh, which
 * issues the token the later download uses. The WebView and PDF renderer are the stub package's
 * shadows, which record loads and posted data.
 */
package se.zalterio.vklass.home

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.softronic.vklass.android.R
import java.io.File
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import schoolstub.ShadowPdfRenderer
import schoolstub.ShadowPostWebView
import se.zalterio.vklass.AppTest
import se.zalterio.vklass.TestApp
import se.zalterio.vklass.ui.login.LoginViewModel
import se.zalterio.vklass.views.LoadingBoxView

/**
 * The home portal and its link rules, a download with the token, and the file viewer.
 */
@Config(shadows = [ShadowPostWebView::class, ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
class HomeFileTest : AppTest() {
    @Test
    fun portalLinksDownloadAndViewer() {
        launch()
        login("teacher", "teacher123")
        TestApp.idleUntil { nav.currentDestination?.id == R.id.homeFragment }
        // A new LoginViewModel reads the repository the app uses, so its token and role are the
        // ones the login produced.
        val repo = LoginViewModel().userRepo

        // The portal: the token POSTed to the auth server's cookie exchange, aimed at the role's portal.
        val web = activity.findViewById<WebView>(R.id.webView)
        val shadowWeb = Shadow.extract<ShadowPostWebView>(web)
        val token = repo.oAuthTokenResponse!!.access_token
        // Expected URL: the auth server's cookie exchange, with the default role's portal URL,
        // URL-encoded, as targetUrl.
        val portal = "http://127.0.0.1:${server.port()}/oauth2/exchange/cookie?targetUrl=" + URLEncoder.encode(repo.defaultRole!!.portalUrl, "UTF-8")
        assertEquals(portal, shadowWeb.lastLoadedUrl)
        // The posted form carries the access token and both client credentials.
        assertEquals("token=$token&token_type_hint=access_token&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET", String(shadowWeb.lastPostData))

        // Link rules: what each kind of link opens, and whether the WebView keeps it.
        val client = shadowWeb.webViewClient
        // Takes the next started activity's URL, or null when nothing was started, so each check
        // sees only the intent its own link caused.
        fun opened() = shadowOf(activity).nextStartedActivity?.dataString
        // Per link, the return value and what was started: webcal becomes https and the WebView
        // keeps it; bankid becomes an app.bankid.com link; an outside site opens elsewhere; a
        // portal file share gets the token appended; a portal page stays in the WebView with
        // nothing started.
        assertFalse(client.shouldOverrideUrlLoading(web, "webcal://cal.portal.example/week.ics"))
        assertEquals("https://cal.portal.example/week.ics", opened())
        assertTrue(client.shouldOverrideUrlLoading(web, "bankid:///?autostarttoken=abc"))
        assertEquals("https://app.bankid.com/?autostarttoken=abc&redirect=null", opened())
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.example.org/news"))
        assertEquals("https://www.example.org/news", opened())
        assertFalse(client.shouldOverrideUrlLoading(web, "https://files.portal.example/share/abc"))
        assertEquals("https://files.portal.example/share/abc?token=$token", opened())
        assertFalse(client.shouldOverrideUrlLoading(web, repo.defaultRole!!.portalUrl + "news/42"))
        assertEquals(null, opened())

        // A cancelled image chooser answers the page with no file, not the empty camera file.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "camera.Capture" } })
        // Starts non-null, so assertNull shows the callback was called with null rather than never
        // called.
        var chosen: Array<Uri>? = arrayOf()
        // The camera activity registered above gives the chooser a capture app to offer, the case
        // in which an empty camera file exists.
        shadowWeb.webChromeClient.onShowFileChooser(web, { chosen = it }, object : WebChromeClient.FileChooserParams() {
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
        })
        // Answers the intent the chooser started with RESULT_CANCELED and no data.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertNull(chosen)

        // A downloadable link asks first. The rules know portal hosts by ".portal.example", which
        // the link's user part carries while it goes to the stub server. An expired token fails.
        val link = "http://app.portal.example@127.0.0.1:${server.port()}/v1/files/report.pdf"
        // Taps the link, expects a confirmation titled with the file name, and confirms it.
        fun download() {
            assertTrue(client.shouldOverrideUrlLoading(web, link))
            ShadowLooper.idleMainLooper()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals("Download report.pdf?", shadowOf(dialog).title)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // With the server's tokens expired, the confirmed download must end in the failure toast.
        server.expireAccessTokens()
        download()
        TestApp.idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.download_file_failed_title) }

        // A logged-out redirect refreshes the user, and the portal is posted again with the new token.
        val loggedOut = object : WebResourceRequest {
            // A main-frame redirect to a signed-out page on a portal host.
            override fun getUrl() = Uri.parse("https://auth.portal.example/signed-out")
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(client.shouldOverrideUrlLoading(web, loggedOut))
        // Waits for both a new access token and a portal post that carries it; the URL posted to
        // stays the same.
        TestApp.idleUntil { repo.oAuthTokenResponse!!.access_token != token && String(shadowWeb.lastPostData).contains(repo.oAuthTokenResponse!!.access_token) }
        assertEquals(portal, shadowWeb.lastLoadedUrl)

        // Back walks the web history (two pages visited in the portal).
        shadowWeb.pushEntryToHistory(portal)
        // Two history entries give the WebView a page to go back to, so back calls goBack once
        // instead of leaving the screen.
        shadowWeb.pushEntryToHistory("https://app.portal.example/news")
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowWeb.goBackInvocations)

        // With a valid token the PDF downloads with progress and opens in the viewer, page by page.
        val box = activity.findViewById<LoadingBoxView>(R.id.loadingBoxView)
        // This download uses the token issued by the refresh.
        download()
        TestApp.idleUntil { nav.currentDestination?.id == R.id.fileFragment }
        // The bar ends at 100 and the box is hidden once the viewer opens.
        assertEquals(100, box.progressBar.progress)
        assertFalse(box.isLoading)
        assertEquals("report.pdf", activity.findViewById<TextView>(R.id.toolbarTitle).text)
        val pages = activity.findViewById<FrameLayout>(R.id.contentContainer).getChildAt(0) as RecyclerView
        // The shadow renderer reports two pages for the downloaded file.
        assertEquals(2, pages.adapter!!.itemCount)
        for (index in 0..1) {
            pages.scrollToPosition(index)
            // Pages render off the main thread and are set back on it, so each pass also advances
            // the looper's clock.
            TestApp.idleUntil {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
                ((pages.findViewHolderForAdapterPosition(index)?.itemView as ImageView?)?.drawable as BitmapDrawable?) != null
            }
            val bitmap = ((pages.findViewHolderForAdapterPosition(index)!!.itemView as ImageView).drawable as BitmapDrawable).bitmap
            // Width is the 1080 quality; height follows the page's ratio, 1080 * 842 / 595 = 1528
            // in integer arithmetic.
            assertEquals(listOf(1080, 1080 * 842 / 595), listOf(bitmap.width, bitmap.height))
        }

        // Share sends the file through the FileProvider.
        activity.findViewById<View>(R.id.btnShare).performClick()
        // Share starts a chooser, whose EXTRA_INTENT holds the actual share intent.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", share.type)
        val stream = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.softronic.vklass.android.fileprovider", stream.authority)

        // A missing or corrupt PDF is refused with its error; a text file opens in the WebView, a video in ExoPlayer.
        activity.openLocalFile(File(activity.cacheDir, "gone.pdf").path, "https://app.portal.example/files/gone.pdf")
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.error_pdf_not_found), ShadowToast.getTextOfLatestToast())
        // These bytes start like a PDF but hold no pages, so opening is refused as corrupt while
        // the file's icon and name stay shown.
        val broken = File(activity.cacheDir, "broken.pdf").apply { writeText("%PDF-1.4\n1 0 obj") }
        activity.openLocalFile(broken.path, "https://app.portal.example/files/broken.pdf")
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.error_pdf_corrupt), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fileIcon).visibility)
        assertEquals("broken.pdf", activity.findViewById<TextView>(R.id.filenameText).text)
        val notes = File(activity.cacheDir, "notes.txt").apply { writeText("Notes") }
        activity.openLocalFile(notes.path, "https://app.portal.example/files/notes.txt")
        ShadowLooper.idleMainLooper()
        // A text file opens in the WebView as a file URL.
        assertEquals("file://" + notes.path, shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // Twenty-four zero bytes suffice, as only the player's media item URI is checked: a
        // FileProvider URI for the file.
        val clip = File(activity.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(24)) }
        activity.openLocalFile(clip.path, "https://app.portal.example/files/clip.mp4")
        ShadowLooper.idleMainLooper()
        val player = activity.findViewById<FrameLayout>(R.id.contentContainer).getChildAt(0) as PlayerView
        assertEquals(FileProvider.getUriForFile(activity, "com.softronic.vklass.android.fileprovider", clip), player.player!!.currentMediaItem!!.localConfiguration!!.uri)
    }
}
