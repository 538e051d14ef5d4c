/*
 * Drives the whole documentation flow through the UI, as a logged-in teacher, and checks what
 * reaches the test server. It adds one camera picture and one gallery picture and types a
 * description. It then picks a school, a department, a privacy level and one category, checks the
 * summary, and publishes. The pager count of 3 is the two pictures plus the header page. The final
 * checks read the single posted JSON body as generic maps and lists.
 */
package se.zalterio.vklass.ui.document

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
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

/**
 * Native graphics mode makes bitmaps hold real pixels, so the pictures written as PNG and read
 * back by the app keep their content.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentPublishTest : AppTest() {
    @Test
    fun publishesADocumentWithTwoPicturesFromTheTab() {
        val activity = DocumentSteps.openDocumentTab(this)

        addPicture(activity, picture(60, 40, Color.RED), camera = true)
        addPicture(activity, picture(30, 50, Color.BLUE), camera = false)
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        // The pictures are loaded asynchronously, so the description is typed only once both pages
        // exist.
        TestApp.idleUntil { pager.adapter?.itemCount == 3 }
        activity.findViewById<TextView>(R.id.textImageDescription).text = "Painting outdoors"

        clickNext(activity)
        waitFor(activity, R.id.schoolFragment)
        clickRow(activity, "Sunflower Preschool")
        clickNext(activity)
        waitFor(activity, R.id.departmentFragment)
        clickRow(activity, "Bumblebees")
        clickNext(activity)
        waitFor(activity, R.id.privacyFragment)
        clickRow(activity, "Staff")
        clickNext(activity)
        waitFor(activity, R.id.summaryFragment)

        click(activity, R.id.buttonCategories)
        waitFor(activity, R.id.categoriesFragment)
        clickRow(activity, "Music")
        clickNext(activity)
        waitFor(activity, R.id.summaryFragment)
        // The summary text is refreshed after returning from the categories screen, so the test
        // waits for it instead of reading it at once.
        TestApp.idleUntil { activity.findViewById<TextView>(R.id.textCategories).text == "1 category" }
        // No educational plan was chosen, so the count is zero and uses the plural form.
        assertEquals("0 educational plans", activity.findViewById<TextView>(R.id.textPlans).text)
        assertEquals("Staff", activity.findViewById<TextView>(R.id.textPrivacy).text)

        // On the summary, Next reveals the publish button that the following click waits for.
        clickNext(activity)
        click(activity, R.id.buttonPublish)
        // The upload runs in the background, so the test waits for the server to have the post
        // before expecting the return to home.
        TestApp.idleUntil { server.posts().isNotEmpty() }
        waitFor(activity, R.id.homeFragment)

        val post = server.posts().single()
        // Parsed JSON numbers come back with no fixed Kotlin type, so each id is read as Number
        // and converted.
        assertEquals(11, (post["school_id"] as Number).toInt())
        assertEquals("Painting outdoors", post["text"])
        // The "Staff" row is sent as the upper-case visibility "STAFF".
        assertEquals("STAFF", post["visibility"])
        // The tags list carries the selected department as an entity, so its one id is the id of
        // Bumblebees.
        assertEquals(listOf(2), (post["tags"] as List<*>).map { ((it as Map<*, *>)["id"] as Number).toInt() })
        assertEquals(listOf(23), (post["categories"] as List<*>).map { ((it as Map<*, *>)["id"] as Number).toInt() })
        val media = post["media"] as List<*>
        assertEquals(2, media.size)
        // Both pictures were written as PNG by the test, so the JPEG content type shows that the
        // app re-encodes every image before posting.
        media.forEach { assertEquals("image/jpeg", (it as Map<*, *>)["contentType"]) }
    }
}
