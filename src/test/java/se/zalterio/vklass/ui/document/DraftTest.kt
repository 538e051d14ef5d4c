/*
 * Follows a draft through its whole life. A picture with a description goes through the wizard,
 * with Next pressed on the school and privacy steps without picking a row. It is saved as a draft
 * from the summary, found in the draft list by its description, opened, and deleted. The draft
 * button is hidden while no draft exists, and the last check shows that nothing was posted to the
 * server.
 */
package se.zalterio.vklass.ui.document

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.softronic.vklass.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import se.zalterio.vklass.AppTest
import se.zalterio.vklass.TestApp
import se.zalterio.vklass.ui.document.DocumentSteps.addPicture
import se.zalterio.vklass.ui.document.DocumentSteps.click
import se.zalterio.vklass.ui.document.DocumentSteps.clickNext
import se.zalterio.vklass.ui.document.DocumentSteps.clickRow
import se.zalterio.vklass.ui.document.DocumentSteps.picture
import se.zalterio.vklass.ui.document.DocumentSteps.waitFor

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DraftTest : AppTest() {
    @Test
    fun draftIsSavedListedReopenedAndDeleted() {
        val activity = DocumentSteps.openDocumentTab(this)
        // No draft exists yet, so the draft list cannot be opened.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.buttonDraft).visibility)
        addPicture(activity, picture(40, 40, Color.GREEN), camera = true)
        activity.findViewById<TextView>(R.id.textImageDescription).text = "Snow day"
        clickNext(activity)
        waitFor(activity, R.id.schoolFragment)
        clickNext(activity)
        waitFor(activity, R.id.departmentFragment)
        clickRow(activity, "Ladybirds")
        clickNext(activity)
        waitFor(activity, R.id.privacyFragment)
        clickNext(activity)
        waitFor(activity, R.id.summaryFragment)
        clickNext(activity)
        click(activity, R.id.buttonSaveDraft)
        waitFor(activity, R.id.homeFragment)

        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.action_document
        waitFor(activity, R.id.documentFragment)
        click(activity, R.id.buttonDraft)
        waitFor(activity, R.id.draftFragment)
        TestApp.idleUntil { DocumentSteps.findText(activity.window.decorView, "Snow day") != null }
        val row = DocumentSteps.findText(activity.window.decorView, "Snow day")!!.parent as View
        // The row's thumbnail keeps the saved picture's 40-pixel width.
        assertEquals(40, (row.findViewById<ImageView>(R.id.imageView).drawable as BitmapDrawable).bitmap.width)
        clickRow(activity, "Snow day")
        waitFor(activity, R.id.documentDraftFragment)

        TestApp.idleUntil { activity.findViewById<TextView>(R.id.textImageDescription)?.text.toString() == "Snow day" }
        // Two pages: the draft's one picture plus the header page.
        TestApp.idleUntil { activity.findViewById<ViewPager2>(R.id.viewPager).adapter?.itemCount == 2 }
        // An opened draft shows a back button and hides the draft-list button.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_back).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.buttonDraft).visibility)
        click(activity, R.id.buttonDeleteDraft)

        // the list closes when its last draft is gone
        waitFor(activity, R.id.documentFragment)
        TestApp.idleUntil { activity.findViewById<View>(R.id.buttonDraft)?.visibility == View.GONE }
        // Saving and deleting a draft send nothing to the server.
        assertEquals(0, server.posts().size)
    }
}
