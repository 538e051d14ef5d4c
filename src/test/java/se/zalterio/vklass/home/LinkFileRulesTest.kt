/*
 * Checks the URL predicates in WebViewUtil and the naming helpers in FileManager against tables of
 * inputs and expected answers. The check helper runs one predicate over many url-to-expectation
 * pairs. linkRules covers schemes, host classification and sign-in matching.
 * fileTypeMimeAndNameRules passes one URL list through three functions, so each expected list
 * lines up with the URLs by index.
 */
package se.zalterio.vklass.home

import org.junit.Assert.assertEquals
import org.junit.Test
import se.zalterio.vklass.managers.FileManager
import se.zalterio.vklass.utils.WebViewUtil

/**
 * The rules the home portal's links and the file viewer rest on (plain JVM: no Android calls here).
 */
class LinkFileRulesTest {
    /**
     * The url is passed as the assertion message, so a failing case names its input. Null is an
     * allowed case because every rule here takes String?.
     */
    private fun check(rule: (String?) -> Boolean, vararg cases: Pair<String?, Boolean>) =
        cases.forEach { (url, expected) -> assertEquals(url, expected, rule(url)) }

    @Test
    fun linkRules() {
        // The uppercase host shows that the webcal check does not depend on host case, and a null
        // url is expected to give false, not an exception.
        check(WebViewUtil::isWebcalUrl, "webcal://CAL.portal.example/week.ics" to true, "https://app.portal.example/" to false, null to false)
        assertEquals("https://cal.portal.example/week.ics", WebViewUtil.replaceWebcalUrl("webcal://cal.portal.example/week.ics"))
        check(WebViewUtil::isBankIDUrl, "bankid:///?autostarttoken=1" to true, "https://bankid.example/" to false)
        // Only an https address outside the portal counts as external. Portal hosts and the
        // vklass, webcal and bankid links are all expected to be not external, so each of them
        // stays with its own handler.
        check(WebViewUtil::isExternUrl, "https://www.example.org/" to true, "https://app.portal.example/x" to false,
            "vklass://open" to false, "webcal://cal.portal.example/a" to false, "bankid:///" to false, null to false)
        // A file counts as downloadable when it has a file extension or is an /image/ id without
        // one. The 403.html page, an empty name after /files/ and a plain page do not count.
        check(WebViewUtil::isDownloadableFile, "https://app.portal.example/files/report.pdf" to true,
            "https://app.portal.example/image/a1b2" to true, "https://app.portal.example/files/403.html" to false,
            "https://app.portal.example/files/" to false, "https://app.portal.example/news" to false, null to false)
        // An image is an /image/ segment followed by an id with no extension; adding an extension,
        // or using /files/ instead, gives false.
        check(WebViewUtil::isImageMedia, "https://h/image/a1b2" to true, "https://h/image/a.png" to false, "https://h/files/a1b2" to false)
        // The files host is matched without regard to case, as the uppercase FILES shows.
        check(WebViewUtil::isFilesUrl, "https://FILES.portal.example/share/a" to true, "https://app.portal.example/" to false)
        // The signed-out page marks a logout, but the cookie exchange path on the same auth host
        // must not.
        check(WebViewUtil::isLoggedOutURL, "https://auth.portal.example/signed-out" to true,
            "https://auth.portal.example/oauth2/exchange/cookie" to false, "https://app.portal.example/" to false)
        check(WebViewUtil::isVklassUrl, "vklass://open" to true, "https://app.portal.example/" to false)
        // The sign-in URL is matched as a prefix, so a query after the given path still matches,
        // and null gives false.
        assertEquals(listOf(true, false), listOf("https://h/Authentication/SignIn?r=1", null).map {
            WebViewUtil.isSignInUrl(it, "https://h/Authentication/SignIn")
        })
    }

    @Test
    fun fileTypeMimeAndNameRules() {
        val urls = listOf("https://h/files/report.pdf", "https://h/files/clip.mov", "https://h/a/x.tar.gz", "https://h/files/notes", "https://h/image/a1b2", "https://h/files/", "https://h/files/map.png")
        // Only the last extension counts, so x.tar.gz gives gz. A URL with no extension falls back
        // to bin, except an /image/ id, which gives jpg.
        assertEquals(listOf("pdf", "mov", "gz", "bin", "jpg", "bin", "png"), urls.map(FileManager::fileTypeFor))
        // The MIME type follows the derived type: gz and bin both map to octet-stream, and the jpg
        // derived from an image id gives image/jpeg.
        assertEquals(listOf("application/pdf", "video/quicktime", "application/octet-stream", "application/octet-stream", "image/jpeg", "application/octet-stream", "image/png"),
            urls.map(FileManager::mimeFor))
        // With true, the derived extension is added to a name that has none: notes becomes
        // notes.bin and a1b2 becomes a1b2.jpg. The empty segment after /files/ becomes just
        // ".bin".
        assertEquals(listOf("report.pdf", "clip.mov", "x.tar.gz", "notes.bin", "a1b2.jpg", ".bin", "map.png"), urls.map { FileManager.getFileName(it, true) })
        assertEquals("notes", FileManager.getFileName("https://h/files/notes", false))
    }
}
