/*
 * Unit tests of the document model and the selection view models that bypass the screens. They
 * cover turning a Document into a Post, mapping privacy ids, the three row-selection rules, the
 * Documents list, a draft load that finishes after its view model is cleared, image lists and
 * bitmap scaling. The selection tests share three helpers. One replaces a view model's rows with
 * seven test rows, one clicks a row and drains the main looper, and one reads back the checked
 * ids.
 */
package se.zalterio.vklass.ui.document

import android.graphics.Bitmap
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import se.zalterio.vklass.api.model.Category
import se.zalterio.vklass.api.model.EducationalPlan
import se.zalterio.vklass.api.model.Entity
import se.zalterio.vklass.api.model.Post
import se.zalterio.vklass.api.model.PostCategory
import se.zalterio.vklass.api.model.PostEducationalPlan
import se.zalterio.vklass.api.model.PostEntity
import se.zalterio.vklass.api.model.Tags
import se.zalterio.vklass.extensions.toMutable
import se.zalterio.vklass.ui.document.adapter.CheckboxData
import se.zalterio.vklass.ui.document.base.DocumentRecyclerViewModel
import se.zalterio.vklass.ui.document.categories.CategoriesRecyclerViewModel
import se.zalterio.vklass.ui.document.department.DepartmentRecyclerViewModel
import se.zalterio.vklass.ui.document.draft.DraftRecyclerViewModel
import se.zalterio.vklass.ui.document.plans.PlansRecyclerViewModel
import se.zalterio.vklass.ui.document.privacy.Privacy
import se.zalterio.vklass.ui.document.school.SchoolRecyclerViewModel
import se.zalterio.vklass.utils.Util

/**
 * The rules the documentation, draft and picture screens rest on. No user is logged in here, so the
 * repository has no schools or tags, and the selection rules get their rows from the test.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentRulesTest {

    @Test
    fun postDropsIdsTheTagsDoNotKnow() {
        // The tags know department 1, category 21 and plan 31 only.
        val tags = Tags(listOf(Entity(1, "Ladybirds", "DEPARTMENT")), listOf(Category(21, "Outdoor play")), listOf(EducationalPlan(31)))
        // With departments [99, 1], plans [31, 97] and categories [98, 21], only 1, 31 and 21
        // survive into the post, and privacy 2 becomes "STAFF".
        val document = Document(1, description = "Hi", selectedSchoolId = 11, selectedDepartments = listOf(99, 1),
            selectedPrivacy = 2, selectedPlans = listOf(31, 97), selectedCategories = listOf(98, 21))

        assertEquals(Post(11, "Hi", "STAFF", listOf(PostEntity(1, "DEPARTMENT")), listOf(PostCategory(21)), listOf(PostEducationalPlan(31))),
            Post.toPost(document, tags))
        // A document with only an id, and none of the choices, cannot be turned into a post and
        // throws.
        assertThrows(Exception::class.java) { Post.toPost(Document(2), tags) }
    }

    @Test
    fun privacyToEnumTakesAnyOtherIdAsPublic() {
        // Ids 1 and 2 map to Private and Staff; 3 and 0 both fall through to Public.
        assertEquals(listOf(Privacy.Private, Privacy.Staff, Privacy.Public, Privacy.Public), listOf(1, 2, 3, 0).map { Privacy.toEnum(it) })
    }

    private fun DocumentRecyclerViewModel.click(id: Int, checked: Boolean) {
        // Finds the row with this id in the current list, and fails if there is none. The looper
        // is drained so that LiveData updates posted by the click land before the assertions.
        onItemClicked(checkboxLiveData.value!!.first { it.id == id }, checked)
        ShadowLooper.idleMainLooper()
    }

    /**
     * Sorted so that assertions do not depend on row order.
     */
    private fun DocumentRecyclerViewModel.checkedIds() = selectedCheckboxes.map { it.id }.sorted()

    private fun <T : DocumentRecyclerViewModel> T.withRows(vararg checked: Int) = also {
        // The view model's own load from the empty repository is drained first, so it cannot later
        // overwrite the test rows.
        ShadowLooper.idleMainLooper()
        // Writes straight into the LiveData through toMutable; rows 1 to 7 are checked when their
        // id is in the given list.
        checkboxLiveData.toMutable().value = (1..7).map { CheckboxData(it, "Row $it", it in checked, it) }
    }

    @Test
    fun anEmptyRepositoryGivesNoRows() {
        listOf(SchoolRecyclerViewModel(), DepartmentRecyclerViewModel(), PlansRecyclerViewModel(), CategoriesRecyclerViewModel()).forEach {
            ShadowLooper.idleMainLooper()
            assertEquals(listOf<CheckboxData>(), it.checkboxLiveData.value)
        }
    }

    @Test
    fun singleSelectionKeepsOnlyTheClickedRow() {
        // The school list allows a single row: with row 2 checked, clicking 3 leaves only 3.
        val vm = SchoolRecyclerViewModel().withRows(2)
        vm.click(3, true)
        assertEquals(listOf(3), vm.checkedIds())
        assertEquals(true, vm.nextButtonEnabled.value)
    }

    @Test
    fun multipleSelectionKeepsTheLastCheckedRow() {
        // The department list needs at least one row. After 6 and 1 are unchecked, unchecking 2 as
        // well is refused, and 2 stays checked.
        val vm = DepartmentRecyclerViewModel().withRows(1, 2, 6)
        assertEquals(listOf(1, 2, 6), vm.checkedIds())
        vm.click(6, false)
        vm.click(1, false)
        assertEquals(listOf(2), vm.checkedIds())
        vm.click(2, false)
        assertEquals(listOf(2), vm.checkedIds())
        assertEquals(true, vm.nextButtonEnabled.value)
    }

    @Test
    fun multipleOptionalSelectionMayUncheckEveryRow() {
        // Categories are optional: both rows can be unchecked, and the next-button value is then
        // never set, so it stays null.
        val vm = CategoriesRecyclerViewModel().withRows(3, 4)
        assertEquals(listOf(3, 4), vm.checkedIds())
        vm.click(3, false)
        vm.click(4, false)
        assertEquals(listOf<Int>(), vm.checkedIds())
        assertNull(vm.nextButtonEnabled.value)
    }

    @Test
    fun documentsAreReplacedByIdNewestFirstAndDeletedById() {
        val documents = Documents()
        documents.addDocument(Document(1, description = "a"))
        documents.addDocument(Document(2, description = "b"))
        // Adding id 1 again replaces the old entry and puts it first: [1 "c", 2 "b"].
        documents.addDocument(Document(1, description = "c"))
        assertEquals(listOf(1L to "c", 2L to "b"), documents.list.map { it.id to it.description })
        documents.deleteDocument(2L)
        assertEquals(listOf(1L), documents.list.map { it.id })
    }

    @Test
    fun aDraftLoadEndingAfterTheListIsGoneCallsNoOne() {
        val store = ViewModelStore()
        // The view model comes from a provider, so that clearing the store calls its clearing
        // logic, as happens when the list screen goes away.
        val vm = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[DraftRecyclerViewModel::class.java]
        var called = false
        vm.onDocumentLoaded = { called = true }
        ShadowLooper.idleMainLooper()
        vm.loadDocument(1L)
        // Sleeps in steps of 10 ms, for at most about 2 s, while the main looper is idle, so the
        // loop ends once the background load has posted its result. The store is then cleared
        // before that result runs.
        repeat(200) { if (shadowOf(Looper.getMainLooper()).isIdle) Thread.sleep(10) }
        store.clear()
        ShadowLooper.idleMainLooper()
        assertFalse(called)
    }

    @Test
    fun documentImagesSkipEqualOnesExceptInBulk() {
        val document = Document(1)
        // The cover is the first image, so an empty document throws.
        assertThrows(NoSuchElementException::class.java) { document.imageCover }
        document.addImage(Image(5, "x"))
        // An image equal to one already present is skipped by addImage, but addImages adds every
        // entry, duplicates included: 5, 6, 6.
        document.addImage(Image(5, "x"))
        document.addImages(listOf(Image(6, "y"), Image(6, "y")))
        assertEquals(listOf(5L, 6L, 6L), document.images.map { it.id })
        assertEquals(5L, document.imageCover.id)
        // Removing an image takes out one equal entry, not all of them.
        document.removeImage(Image(6, "y"))
        assertEquals(listOf(5L, 6L), document.images.map { it.id })
    }

    @Test
    fun scaleDownImageFitsTheLongerSideAndKeepsSmallerImages() {
        // The longer side is scaled to 100 and the other side follows the same ratio: 400×300
        // gives 100×(300×100/400) = 100×75.
        val landscape = Util.scaleDownImage(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), 100)
        assertEquals(100 to 75, landscape.width to landscape.height)
        val portrait = Util.scaleDownImage(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888), 100)
        assertEquals(75 to 100, portrait.width to portrait.height)
        val small = Bitmap.createBitmap(99, 50, Bitmap.Config.ARGB_8888)
        // Both sides are under the limit, so the very same bitmap instance comes back.
        assertSame(small, Util.scaleDownImage(small, 100))
    }
}
