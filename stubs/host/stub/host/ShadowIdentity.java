/*
 * Host side of the One Tap sign-in stand-in: Robolectric, the app's Android host here, answers
 * Identity.getSignInClient with SignInClientStandIn where a phone's Google Play services would answer.
 * Named in src/test/resources/robolectric.properties (shadows=), so the tests and the desktop start both use it.
 */
package stub.host;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInClientStandIn;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Identity.class)
public class ShadowIdentity {
    @Implementation
    protected static SignInClient getSignInClient(Activity activity) {
        // The service's account sheet resolves as Play services' activity does on a phone.
        ActivityInfo sheet = new ActivityInfo();
        sheet.packageName = activity.getPackageName();
        sheet.name = SignInClientStandIn.AccountSheet.class.getName();
        Shadows.shadowOf(activity.getPackageManager()).addOrUpdateActivity(sheet);
        return new SignInClientStandIn(activity);
    }
}
