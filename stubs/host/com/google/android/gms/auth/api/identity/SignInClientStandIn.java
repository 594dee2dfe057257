/*
 * Stand-in for Google's One Tap sign-in service (play-services-auth's SignInClient), which needs Google Play
 * services and a Google account on the phone. It is not Google's code and does only what the app calls:
 * beginSignIn offers the one account named by the system property signin.account (none set: the failure the
 * service gives when the phone has no Google account); the intent of its result, started for a result, returns
 * that account's credential at once (auto-select, one account); getSignInCredentialFromIntent reads it back.
 * The id token is a plain unsigned JWT whose payload names the account. Identity.getSignInClient hands it out
 * through stub.host.ShadowIdentity (robolectric.properties). It sits in Google's package because
 * SignInCredential's constructor is package-private.
 */
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the Play services sign-in client: beginSignIn puts the account, its name and a
 * token into a PendingIntent for AccountSheet, which hands those extras back as its result, and
 * getSignInCredentialFromIntent builds a SignInCredential from them. Every field other than the
 * id, display name and id token is left null, whereas Play services fills in the account's given
 * and family names and its profile picture.
 */
public final class SignInClientStandIn implements SignInClient {
    private static final String ID = "id";
    private static final String NAME = "display_name";
    private static final String ID_TOKEN = "id_token";

    private final Activity activity;

    public SignInClientStandIn(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        String account = System.getProperty("signin.account", "").trim();
        if (account.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "Cannot find a matching credential.")));
        }
        String name = account.split("@")[0];
        Intent sheet = new Intent(activity, AccountSheet.class)
                .putExtra(ID, account)
                .putExtra(NAME, name)
                .putExtra(ID_TOKEN, idToken(account, name, request.getGoogleIdTokenRequestOptions().getServerClientId()));
        return Tasks.forResult(new BeginSignInResult(PendingIntent.getActivity(activity, 0, sheet, PendingIntent.FLAG_IMMUTABLE)));
    }

    @Override
    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        if (data == null || data.getStringExtra(ID_TOKEN) == null) {
            throw new ApiException(new Status(CommonStatusCodes.CANCELED));
        }
        return new SignInCredential(data.getStringExtra(ID), data.getStringExtra(NAME), null, null, null, null,
                data.getStringExtra(ID_TOKEN), null, null);
    }

    /** An unsigned JWT ("alg":"none", empty signature) for the account, issued to the app's server client id. */
    private static String idToken(String account, String name, String audience) {
        try {
            JSONObject payload = new JSONObject().put("iss", "https://accounts.google.com").put("aud", audience)
                    .put("sub", account).put("email", account).put("name", name);
            return base64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64(payload.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(String json) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    /** The account sheet: with one account and auto-select it returns that account's credential and closes. */
    public static final class AccountSheet extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setResult(RESULT_OK, new Intent().putExtras(getIntent()));
            finish();
        }
    }

    // Members the app doesn't call.

    @Override
    public Task<PendingIntent> getPhoneNumberHintIntent(GetPhoneNumberHintIntentRequest request) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    @Override
    public Task<PendingIntent> getSignInIntent(GetSignInIntentRequest request) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    @Override
    public Task<Void> signOut() {
        // This throws here, unlike Play services, whose signOut returns a task that clears the
        // saved sign-in state.
        throw new UnsupportedOperationException("not in the stand-in");
    }

    @Override
    public String getPhoneNumberFromIntent(Intent data) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    @Override
    @SuppressWarnings("rawtypes")
    public ApiKey getApiKey() {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
