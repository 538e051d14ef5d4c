/*
 * Stand-in for Google Play services and Firebase Cloud Messaging, which can't be had here (no Play
 * store, no Firebase project): Robolectric shadows (named in @Config(shadows = ...)) that report Play
 * services as available and hand out a push token. The token is made at random once per install and
 * kept in the stand-in's own preferences file; getToken gives a task that has already completed.
 */
package schoolstub;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.datatransport.TransportFactory;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.FirebaseMessaging;
import java.util.UUID;
import java.util.concurrent.Executor;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public final class PlayServicesStandIn {
    private PlayServicesStandIn() {}

    @Implements(GoogleApiAvailability.class)
    public static class ShadowGoogleApiAvailability {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Implements(FirebaseMessaging.class)
    public static class ShadowFirebaseMessaging {
        private static final String MESSAGING = "com.google.firebase.messaging.";

        @Implementation
        protected static FirebaseMessaging getInstance() {
            try {
                return ReflectionHelpers.callConstructor(FirebaseMessaging.class,
                        ClassParameter.from(FirebaseApp.class, null),
                        ClassParameter.from(FirebaseInstanceIdInternal.class, null),
                        ClassParameter.from(Provider.class, null),
                        ClassParameter.from(Subscriber.class, null),
                        ClassParameter.from(Class.forName(MESSAGING + "Metadata"), null),
                        ClassParameter.from(Class.forName(MESSAGING + "GmsRpc"), null),
                        ClassParameter.from(Executor.class, null),
                        ClassParameter.from(Executor.class, null),
                        ClassParameter.from(Executor.class, null));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        /** No Firebase app to connect to, so the instance holds nothing. */
        @Implementation
        protected void __constructor__(FirebaseApp app, FirebaseInstanceIdInternal iid,
                Provider<TransportFactory> transport, Subscriber subscriber,
                @ClassName(MESSAGING + "Metadata") Object metadata,
                @ClassName(MESSAGING + "GmsRpc") Object rpc,
                Executor taskExecutor, Executor initExecutor, Executor fileIoExecutor) {}

        @Implementation
        protected Task<String> getToken() {
            SharedPreferences prefs = RuntimeEnvironment.getApplication()
                    .getSharedPreferences("play_services_stand_in", Context.MODE_PRIVATE);
            String token = prefs.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString("token", token).commit();
            }
            return Tasks.forResult(token);
        }
    }
}
