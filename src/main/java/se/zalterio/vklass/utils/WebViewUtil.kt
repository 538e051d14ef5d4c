/*
 * Classifies and rewrites URLs shown in a web view. The is* checks use prefixes and substrings to
 * decide whether a link is an app-scheme link, a sign-in or logged-out page, a calendar feed, a
 * file or image, or external. isExternUrl combines several of these checks. The other methods
 * append query parameters or pass a URL to an ACTION_VIEW intent, and calendar links have webcal
 * replaced with https before opening.
 */
package se.zalterio.vklass.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object WebViewUtil {

    fun addQuery(url: String?, key: String?, value: String?): String {

        val builder = Uri.parse(url)
                .buildUpon()

        key?.let { k ->

            value?.let { v ->

                if (k.isNotEmpty() && v.isNotEmpty()) {

                    builder.appendQueryParameter(k, v)
                }
            }
        }

        return builder.build()
            .toString()
    }

    fun addToken(url: String?, accessToken: String?): String {

        return addQuery(url, "token", accessToken)
    }

    fun isBankIDUrl(url: String?): Boolean {

        return url?.startsWith("bankid") == true
    }

    fun isDownloadableFile(url: String?): Boolean {

        url?.split("/")?.apply {

            val tail = this.lastOrNull()

            return !tail.isNullOrEmpty() && !tail.startsWith("403") &&
                    (tail.split(".").size >= 2 || isImageMedia(url))
        }

        return false
    }

    /**
     * True only for a non-null URL that passes none of the portal, app-scheme, calendar and bankid
     * checks.
     */
    fun isExternUrl(url: String?): Boolean {

        return url != null &&
                !url.contains(".portal.example") &&
                !isVklassUrl(url) &&
                !isWebcalUrl(url) &&
                !isBankIDUrl(url)
    }

    fun isFilesUrl(url: String?): Boolean {

        return url?.contains("files.portal.example", true) == true
    }

    // An "image" path segment followed by a last segment without an extension
    fun isImageMedia(url: String?): Boolean {

        url?.split("/")?.apply {

            val tail = this.lastOrNull()

            return tail != null &&
                    this.size > 3 &&
                    this[3] == "image" &&
                    tail.split(".").size == 1
        }

        return false
    }

    fun isLoggedOutURL(url: String?): Boolean {

        return url != null &&
                url.contains("auth.portal.example") &&
                !url.contains("/exchange/")
    }

    fun isSignInUrl(url: String?, signInUrl: String?): Boolean {

        return signInUrl != null && url?.startsWith(signInUrl) == true
    }

    fun isVklassUrl(url: String?): Boolean {

        return url?.startsWith("vklass://") == true
    }

    fun isWebcalUrl(url: String?): Boolean {

        return url?.contains("cal.portal.example", true) == true
    }

    fun openUrl(context: Context?, url: String?) {

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        context?.startActivity(intent)
    }

    fun openWebcalUrl(context: Context?, url: String?) {

        if (isWebcalUrl(url)) {

            openUrl(context, replaceWebcalUrl(url))
        }
    }

    fun replaceWebcalUrl(url: String?): String? {

        return url?.replace("webcal", "https")
    }
}
