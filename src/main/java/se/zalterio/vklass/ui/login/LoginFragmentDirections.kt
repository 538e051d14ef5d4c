/*
 * Builds the navigation actions that leave the login screen. There is a plain action to role
 * choice and an action to the web screen that packs type, url and canPop into a Bundle. The rest
 * pass through to the graph-wide actions in NavGraphDirections. The private constructor means only
 * the companion functions are used, and callers see only NavDirections because the argument class
 * is private.
 */
package se.zalterio.vklass.ui.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.softronic.vklass.android.NavGraphDirections
import com.softronic.vklass.android.R
import se.zalterio.vklass.ui.web.WebViewType
import java.io.Serializable

class LoginFragmentDirections private constructor() {
  private data class ActionLoginFragmentToWebFragment(
    val type: WebViewType = WebViewType.CUSTOM,
    val url: String? = "null",
    val canPop: Boolean = true
  ) : NavDirections {
    /**
     * This is the nav graph action id that the navigator resolves to the web screen destination.
     */
    override val actionId: Int = R.id.action_loginFragment_to_webFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The branch depends on which interface WebViewType implements, so it is the same on every
        // call. If WebViewType implements neither interface, no "type" key is written.
        if (Parcelable::class.java.isAssignableFrom(WebViewType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WebViewType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        }
        // url is stored as given, so a null argument is written as a null string value.
        result.putString("url", this.url)
        result.putBoolean("canPop", this.canPop)
        return result
      }
  }

  companion object {
    /**
     * These shared routes delegate to NavGraphDirections, so every screen offers the same global actions.
     */
    fun actionBiometric(): NavDirections = NavGraphDirections.actionBiometric()

    /**
     * This action carries no arguments, so the role screen gets an empty argument set.
     */
    fun actionLoginFragmentToChooseRoleFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_chooseRoleFragment)

    /**
     * The defaults match the argument class. For example, passing only WebViewType.LOGIN yields
     * type LOGIN, the default url and canPop true.
     */
    fun actionLoginFragmentToWebFragment(
      type: WebViewType = WebViewType.CUSTOM,
      url: String? = "null",
      canPop: Boolean = true
    ): NavDirections = ActionLoginFragmentToWebFragment(type, url, canPop)

    /**
     * Without an argument, noConnection is true.
     */
    fun actionNoConnection(noConnection: Boolean = true): NavDirections =
        NavGraphDirections.actionNoConnection(noConnection)

    fun actionPopToHome(): NavDirections = NavGraphDirections.actionPopToHome()

    fun actionPopToLogin(): NavDirections = NavGraphDirections.actionPopToLogin()
  }
}
