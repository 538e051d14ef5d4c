/*
 * Starts MainActivity under Robolectric and checks the cold start. The splash screen shows first;
 * after two seconds of main-looper time the login screen shows its login, About and Help buttons
 * with the bottom navigation gone. The splash screen must also have logged exactly one message,
 * the refused push-token fetch.
 */
package se.zalterio.vklass

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.softronic.vklass.android.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import se.zalterio.vklass.ui.MainActivity
import se.zalterio.vklass.ui.splash.SplashFragment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startPassesSplashToLoginWithItsThreeButtons() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        assertEquals(R.id.splashFragment, host.navController.currentDestination?.id)

        // Advances the main looper's clock two seconds; the splash must hand over to login within
        // that simulated time for the next assertion to hold.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        assertEquals(R.id.loginFragment, host.navController.currentDestination?.id)
        for (id in listOf(R.id.buttonLogin, R.id.buttonAbout, R.id.buttonHelp)) {
            assertEquals(View.VISIBLE, activity.findViewById<View>(id).visibility)
        }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottom_nav).visibility)
        // Without Play services the token fetch is refused, and the splash screen went on all the same.
        assertEquals(listOf("Unable to load notification token"), ShadowLog.getLogsForTag(SplashFragment::class.java.name).map { it.msg })
    }
}
