/*
 * Helpers that let the UI tests act like a user on the Robolectric activity. Each step first waits
 * with TestApp.idleUntil until its view or navigation destination is there, then acts on it. The
 * current screen is read from the NavHostFragment's controller, and list rows are found by their
 * visible text anywhere in the view tree. Pictures arrive through the chooser the app starts,
 * answered with the result a camera or a gallery would give.
 */
package se.zalterio.vklass.ui.document

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.softronic.vklass.android.R
import java.io.File
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import se.zalterio.vklass.AppTest
import se.zalterio.vklass.TestApp
import se.zalterio.vklass.ui.MainActivity

/**
 * Steps of the documentation screens as a user takes them, for the tests of documents, drafts and pictures.
 */
object DocumentSteps {
    /**
     * Starts the app, logs in as the teacher (one role: straight home) and opens the documentation tab.
     */
    fun openDocumentTab(test: AppTest): MainActivity {
        test.launch()
        test.login("teacher", "teacher123")
        val activity = test.activity
        waitFor(activity, R.id.homeFragment)
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        // The tab is selected only once the bottom bar is shown with the documentation item
        // visible.
        TestApp.idleUntil { bottomNav.isShown && bottomNav.menu.findItem(R.id.action_document).isVisible }
        bottomNav.selectedItemId = R.id.action_document
        waitFor(activity, R.id.documentFragment)
        return activity
    }

    /**
     * Null while the controller has no destination; the cast fails if the container holds another
     * fragment type.
     */
    fun destination(activity: MainActivity): Int? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment)
            .navController.currentDestination?.id

    fun waitFor(activity: MainActivity, destinationId: Int) {
        TestApp.idleUntil { destination(activity) == destinationId }
    }

    fun click(activity: Activity, id: Int) {
        // The view may not exist yet, in which case findViewById gives null; hence the safe call
        // compared with true.
        TestApp.idleUntil { activity.findViewById<View>(id)?.isShown == true }
        activity.findViewById<View>(id).performClick()
    }

    fun clickNext(activity: Activity) {
        // Next is always the right-hand button. The wait checks only the button's own visibility,
        // not whether its parents are shown.
        TestApp.idleUntil { activity.findViewById<View>(R.id.buttonRight)?.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.buttonRight).performClick()
    }

    /**
     * Taps the list row that shows this text.
     */
    fun clickRow(activity: Activity, text: String) {
        TestApp.idleUntil { findText(activity.window.decorView, text) != null }
        var row: View = findText(activity.window.decorView, text)!!
        // Climbs from the matching text to the direct child of the RecyclerView, the row view that
        // handles the click. Text outside any RecyclerView ends at the window root, and the cast
        // fails there.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
    }

    /**
     * Depth-first search in child order. The first shown TextView whose whole text equals the
     * given text wins.
     */
    fun findText(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Taps add picture (or the pager's page, when it is the header) and answers the chooser as the
     * camera (writing its file) or as the gallery.
     */
    fun addPicture(activity: Activity, picture: Bitmap, camera: Boolean, headerPage: Boolean = false) {
        if (headerPage) {
            // On the header page the edit button exists but is hidden, so its parent, the page
            // itself, is tapped.
            TestApp.idleUntil { activity.findViewById<View>(R.id.buttonEdit)?.isShown == false }
            ((activity.findViewById<View>(R.id.buttonEdit).parent) as View).performClick()
        } else {
            click(activity, R.id.buttonCamera)
        }
        // The app starts a chooser for a result; the test takes it from the shadow and answers it
        // below.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        val file = if (camera) {
            // The camera intent is the chooser's first initial intent. Its output URI tells where
            // the app expects the photo.
            val cameraIntent = started.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cameraIntent.action)
            val output = cameraIntent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            // The photo is written under the URI's last path segment in the app's external
            // pictures folder, where the app looks for it.
            File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.lastPathSegment!!)
        } else {
            // A gallery pick is a temporary PNG in the cache folder, handed back as the result's
            // data URI.
            File.createTempFile("gallery", ".png", activity.cacheDir)
        }
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A camera result carries no data, since the app reads the file it asked the camera to
        // write.
        val data = if (camera) null else Intent().setData(Uri.fromFile(file))
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
    }

    fun picture(width: Int, height: Int, color: Int): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
}
