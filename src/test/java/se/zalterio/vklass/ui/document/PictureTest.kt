/*
 * Checks the picture editing path after the activity has been recreated. A half red, half blue
 * picture is added from the header page, turned once on the picture screen, saved, and then
 * deleted. The pager always has one page more than there are pictures, so one picture gives 2
 * pages and none gives 1.
 */
package se.zalterio.vklass.ui.document

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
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
import se.zalterio.vklass.ui.document.DocumentSteps.picture
import se.zalterio.vklass.ui.document.DocumentSteps.waitFor

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PictureTest : AppTest() {
    @Test
    fun pictureIsAddedRotatedSavedAndDeleted() {
        DocumentSteps.openDocumentTab(this)
        // a rotation recreates the pager's pages: the header page still adds a picture
        val activity = controller.recreate().get()
        waitFor(activity, R.id.documentFragment)
        // left half red, right half blue
        val picture = picture(60, 40, Color.BLUE)
        // Red covers x 0 to 30 of the 60×40 picture; the rest stays blue.
        Canvas(picture).drawRect(0f, 0f, 30f, 40f, Paint().apply { color = Color.RED })
        addPicture(activity, picture, camera = false, headerPage = true)
        val pages = { activity.findViewById<ViewPager2>(R.id.viewPager).adapter?.itemCount }
        TestApp.idleUntil { pages() == 2 }

        click(activity, R.id.buttonEdit)
        waitFor(activity, R.id.pictureFragment)
        click(activity, R.id.buttonRotate)
        clickNext(activity)
        waitFor(activity, R.id.documentFragment)

        // a quarter turn clockwise: the left half is now on top
        TestApp.idleUntil { (activity.findViewById<ImageView>(R.id.imageView)?.drawable as? BitmapDrawable)?.bitmap?.width == 40 }
        val shown = (activity.findViewById<ImageView>(R.id.imageView).drawable as BitmapDrawable).bitmap
        // The 60×40 picture is now 40×60. Original x becomes new y, so red fills y 0 to 30: (20,
        // 10) is red and (20, 50) is blue.
        assertEquals(60, shown.height)
        assertEquals(Color.RED, shown.getPixel(20, 10))
        assertEquals(Color.BLUE, shown.getPixel(20, 50))
        // Rotating replaces the picture instead of adding a page.
        assertEquals(2, pages())

        click(activity, R.id.buttonDelete)
        // Deleting the only picture leaves just the header page.
        TestApp.idleUntil { pages() == 1 }
    }
}
