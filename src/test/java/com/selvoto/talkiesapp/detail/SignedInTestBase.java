package com.selvoto.talkiesapp.detail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvoto.talkiesapp.BackendTestBase;
import com.selvoto.talkiesapp.model.ContentItemModel;
import com.selvoto.talkiesapp.view.detail.ContentDetailActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

/** Signs a user in at the stand-in backend (Google sign-in) and writes the token pref the app's login writes. */
public abstract class SignedInTestBase extends BackendTestBase {
    protected String token;
    protected String googleId;

    @Before
    public void signIn() throws IOException {
        googleId = "user-" + System.nanoTime();
        token = signInAs(googleId);
        RuntimeEnvironment.getApplication().getSharedPreferences("selvoto-prefs", Context.MODE_PRIVATE)
                .edit().putString("auth_token", token).commit();
    }

    /** Opens the detail screen for a slug the way the app opens it, and waits for the detail to load. */
    public static ContentDetailActivity openDetail(String slug) throws InterruptedException {
        ContentItemModel item = new ContentItemModel();
        item.setSlug(slug);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentDetailActivity.class).putExtra("content_tem", item);
        ContentDetailActivity activity = Robolectric.buildActivity(ContentDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.contentDetail != null);
        return activity;
    }

    /** A new session (a new device) of the named Google user. */
    protected String signInAs(String googleId) throws IOException {
        return call("POST", "auth/google", null, "{\"user_name\":\"" + googleId + "\",\"device_type\":\"Android\"}")
                .get("auth_token").getAsString();
    }

    protected JsonObject call(String method, String path, String auth, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + BackendServer.PREFIX + path).openConnection();
        c.setRequestMethod(method);
        if (auth != null) {
            c.setRequestProperty("Authorization", "Token " + auth);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The content's detail as the server now holds it for the signed-in user. */
    protected JsonObject detail(String slug) throws IOException {
        return call("GET", "contents/" + slug, token, null);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    public interface Check {
        boolean holds() throws Exception;
    }

    public static BooleanSupplier quietly(Check check) {
        return () -> {
            try {
                return check.holds();
            } catch (Exception e) {
                return false;
            }
        };
    }
}
