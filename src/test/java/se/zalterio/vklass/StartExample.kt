package se.zalterio.vklass

import androidx.navigation.fragment.NavHostFragment
import com.softronic.vklass.android.R
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import schoolstub.AndroidKeyStoreProvider
import schoolstub.PlayServicesStandIn
import se.zalterio.vklass.ui.MainActivity

/**
 * The host's part, done by Robolectric: starts MainActivity and prints each screen it reaches.
 * Run as the README says, with -Dapp.authUrl and -Dapp.apiUrl pointing at the stub server. Play
 * services are the stand-in's, so the splash fetches a push token.
 */
@Config(shadows = [PlayServicesStandIn.ShadowGoogleApiAvailability::class, PlayServicesStandIn.ShadowFirebaseMessaging::class])
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        AndroidKeyStoreProvider.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        var shown: Int? = null
        repeat(20) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
            val id = host.navController.currentDestination?.id
            if (id != null && id != shown) {
                shown = id
                println("screen: " + activity.resources.getResourceEntryName(id))
            }
        }
    }
}
