/*
 * Base for tests that need a signed-in user. Before each test, signIn creates a fresh Google user
 * at the backend and writes its token to prefs, and the static helpers open screens and drive
 * them. call is the single raw HTTP path every backend request goes through, returning the JSON
 * body of both successes and errors. waitFor, tap and shownText all idle the paused main looper
 * themselves, so posted work runs between polls and touches; quietly adapts throwing checks for
 * waitFor.
 */
package com.selvoto.talkiesapp.detail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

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
import java.time.Duration;
import java.util.ArrayList;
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
        // nanoTime makes a new user for every test, so watchlists, rentals and progress from
        // earlier tests are not seen.
        googleId = "user-" + System.nanoTime();
        token = signInAs(googleId);
        // commit, not apply, so the token is written synchronously before any activity this test
        // starts reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("selvoto-prefs", Context.MODE_PRIVATE)
                .edit().putString("auth_token", token).commit();
    }

    /** Opens the detail screen for a slug the way the app opens it, and waits for the detail to load. */
    public static ContentDetailActivity openDetail(String slug) throws InterruptedException {
        ContentItemModel item = new ContentItemModel();
        item.setSlug(slug);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentDetailActivity.class).putExtra("content_tem", item);
        ContentDetailActivity activity = Robolectric.buildActivity(ContentDetailActivity.class, intent).setup().get();
        // Fails after about ten seconds if the detail never loads.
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
            // Authorization uses the Token scheme; a null auth sends no header, as signInAs does.
            c.setRequestProperty("Authorization", "Token " + auth);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Status 400 and above is read from the error stream, so error bodies are parsed as JSON
        // too; a body that is not a JSON object throws.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The content's detail as the server now holds it for the signed-in user. */
    protected JsonObject detail(String slug) throws IOException {
        return call("GET", "contents/" + slug, token, null);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round; after at most 200 rounds of idling and 50 ms
        // sleeps, about ten seconds, the final assert fails the test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The shown view whose text is exactly this word (e.g. a button's "Play"). */
    public static View shownText(View root, String word) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // findViewsWithText matches text that contains the word, ignoring case, so exact
            // equality and visibility are checked here; with this flag only TextViews are
            // returned, which makes the cast hold.
            if (v.isShown() && word.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        throw new AssertionError("no shown view says " + word);
    }

    /** Taps a view as a finger would: scrolled into sight, a touch down and up at its centre through the window. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(view.isShown());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates: a view at (100, 200) that is 300 by 80 is touched at (250,
        // 240).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatching from the root view lets the window's hit testing choose the receiver, so a
        // view covering the target takes the tap and the test notices.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows the down by 50 ms, well short of a long press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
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
