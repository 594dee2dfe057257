/*
 * Host side of a stand-in for Firebase Cloud Messaging's registration: on a phone FirebaseMessaging.getToken gets this
 * installation's push token from Google Play services and the FCM servers, which can't be had here (with the
 * placeholder Firebase project it fails). Robolectric, the app's Android host, answers it with a token made once for
 * this installation instead. No message is ever pushed to it. Named in src/test/resources/robolectric.properties
 * (shadows=), so the tests and the desktop start both use it.
 */
package stub.host;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * getToken always returns one token, made from a random UUID when the class loads, so it stays the
 * same within a run and every new run gets a new one.
 */
@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {
    private static final String TOKEN = "stand-in-fcm-" + UUID.randomUUID();

    @Implementation
    protected Task<String> getToken() {
        return Tasks.forResult(TOKEN);
    }
}
