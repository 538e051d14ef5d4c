/*
 * Tests push registration and incoming messages. PushRegistrationTest gives the service a token
 * after login and waits for the registration that follows a resume. SplashTokenTest uses shadows
 * for Play services availability and FirebaseMessaging, so the splash screen fetches and stores a
 * token, which is then registered with the roles after login. PushMessageTest feeds one message to
 * the service and checks its logs and the absence of a notification. DeviceNotificationTest runs
 * on the plain JVM and checks how roles and optional notifications become push identifiers.
 */
package se.zalterio.vklass.push

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.softronic.vklass.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import schoolstub.PlayServicesStandIn
import se.zalterio.vklass.AppTest
import se.zalterio.vklass.TestApp
import se.zalterio.vklass.api.model.DeviceNotification
import se.zalterio.vklass.api.model.OptionalNotification
import se.zalterio.vklass.api.model.Role
import se.zalterio.vklass.api.model.ToggleablePushNotifications
import se.zalterio.vklass.dagger.module.DataSourceModule
import se.zalterio.vklass.receiver.VklassFirebaseMessagingService

class PushRegistrationTest : AppTest() {
    @Test
    fun aNewTokenIsRegisteredWithTheRolesOnTheNextResume() {
        launch()
        login("teacher", "teacher123")
        TestApp.idleUntil { nav.currentDestination?.id == R.id.homeFragment }
        // Nothing is registered while the app has no device token.
        assertTrue(server.registrations().isEmpty())

        Robolectric.setupService(VklassFirebaseMessagingService::class.java).onNewToken("device-3")
        // Only after this pause and resume does the test wait for the registration of the new
        // token.
        controller.pause().resume()
        TestApp.idleUntil { server.registrations().containsKey("device-3") }
        val registration = server.registrations()["device-3"]!!
        // A teacher registers as USER, and the user field holds the login name.
        assertEquals(listOf("USER"), registration["activated_roles"])
        assertEquals("teacher", registration["user"])
    }
}

@Config(shadows = [PlayServicesStandIn.ShadowGoogleApiAvailability::class, PlayServicesStandIn.ShadowFirebaseMessaging::class])
class SplashTokenTest : AppTest() {
    @Test
    fun theSplashFetchesTheTokenThatIsRegisteredWithTheRolesAfterLogin() {
        launch()
        // The splash screen stores the fetched token under this key in the default prefs.
        val prefs = activity.getSharedPreferences(DataSourceModule.SHARED_PREFS_DEFAULT_NAME, Context.MODE_PRIVATE)
        val token = prefs.getString("SHARED_PREFS_KEY_FCM_TOKEN", null)
        assertEquals(FirebaseMessaging.getInstance().token.result, token)

        login("family", "family123")
        TestApp.idleUntil { server.registrations().containsKey(token) }
        // The token fetched at the splash is the one registered after login, with both family
        // roles.
        assertEquals(listOf("CUSTODIAN", "USER"), server.registrations()[token]!!["activated_roles"])
    }
}

@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    @Test
    fun aNotificationMessageIsHandledWithoutShowingOneWhileNotificationsAreOff() {
        val service = Robolectric.setupService(VklassFirebaseMessagingService::class.java)
        // The message carries both notification fields and a data entry, so the service is
        // expected to handle each of them.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.notification.title", "Attendance")
            putString("gcm.notification.body", "Checked in")
            putString("kind", "attendance")
        }))
        val logged = ShadowLog.getLogsForTag("VklassFirebaseMessagingService").map { it.msg }
        // Data handling is logged before notification handling, and this order is part of the
        // assertion.
        assertEquals(listOf("Data received", "Notification received"), logged)
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The service is expected to post no notification here.
        assertFalse(manager.activeNotifications.isNotEmpty())
    }
}

class DeviceNotificationTest {
    @Test
    fun rolesAreAddedOnceByPushIdentifier() {
        val device = DeviceNotification("device")
        device.addRoles(listOf(Role.TEACHER, Role.GUARDIAN, Role.STUDENT))
        // TEACHER and STUDENT share USER, so it is added once, and the order follows first
        // appearance.
        assertEquals(listOf("USER", "CUSTODIAN"), device.activated_roles)
    }

    @Test
    fun optionalNotificationsCarryTheirRolesPushIdentifier() {
        val device = DeviceNotification("device")
        // Each optional notification is tagged with its role's identifier; a role with an empty
        // list adds nothing.
        device.addOptionalNotifications(mapOf(
            Role.GUARDIAN to listOf(OptionalNotification.CHILD_CARE_TIME_ATTENDANCE),
            Role.TEACHER to emptyList()
        ))
        // The type sent is CHILD_CARETIME_ATTENDANCE, not the enum name
        // CHILD_CARE_TIME_ATTENDANCE, so the wire name is mapped separately from the enum.
        assertEquals(listOf(ToggleablePushNotifications("CHILD_CARETIME_ATTENDANCE", "CUSTODIAN")), device.activated_toggleable_notifications)
    }
}
