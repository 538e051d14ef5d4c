/*
 * Hands a sign-in request to the BankID app. It takes the autostarttoken query parameter from the
 * given uri and puts it into a BankID app URL. That URL is then opened through an ACTION_VIEW
 * intent. A null uri or a missing parameter does nothing. Exceptions, such as having no app to
 * handle the intent, are only logged.
 */
package se.zalterio.vklass.ui.web

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.fragment.app.Fragment

object BankIDScheme {
    fun openBankId(uri:Uri ?, fragment: Fragment) {
        try {
            uri?.getQueryParameter("autostarttoken")?.let { autoStartToken ->
                val bankIdUrl = "https://app.bankid.com/?autostarttoken=${Uri.encode(autoStartToken)}&redirect=null"
                val url = Uri.parse(bankIdUrl)
                url?.let {
                    // Start the BankID app with the auto start token
                    fragment.startActivity(Intent().apply {
                        action = Intent.ACTION_VIEW
                        data = url
                        // FLAG_ACTIVITY_NEW_TASK starts the BankID activity in a task of its own.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                }
            }
        } catch (ex: Exception) {
            Log.e(null, "Failed to open BankID", ex)
        }
    }
}
