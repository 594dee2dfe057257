/*
 * Runs the phone sign-in screens of MainActivity against the stub backend and checks both the
 * screens and the backend's stored state. launch, requestOtp and logIn build on each other, so
 * each later step starts from the screen the one before it waited for; PasscodeTest reuses them,
 * together with PHONE, shown and waitFor. The tests read the app's shared preferences for the
 * stored token and ask the backend directly over HTTP whether that token is accepted. A separate
 * test serves bodiless answers from a throwaway HttpServer to the repositories, and another feeds
 * update answers straight to MainActivityCallback.
 */
package com.selvoto.talkiesapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.auth.repo.AuthRepository;
import app.di.SingletonComponent;
import app.di.SingletonProvider;
import app.forceupdate.ForceUpdateFragment;
import app.login.LoginFragment;
import app.login.PasscodeFragment;
import app.main.MainActivityCallback;
import app.network.ErrorResult;
import app.otp.OtpFragment;
import app.payment.remote.PaymentRepositoryImpl;
import app.repository.ApiRepository;

import com.selvoto.talkiesapp.BackendTestBase;
import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.model.AppUpdateResponse;
import com.selvoto.talkiesapp.payment.SubscriptionActivityTest;
import com.selvoto.talkiesapp.view.main.MainActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** Phone sign-in on first launch (phone, OTP), its error paths, logout on 403 and the app-update answer. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginTest extends BackendTestBase {
    /**
     * Every test signs in with this number, and backend.account(PHONE) reads what the backend
     * holds for it, such as the pending "otp".
     */
    public static final String PHONE = "9876543210";

    /**
     * Polls done up to 200 times, advancing the paused main looper 50 ms and also sleeping 50 ms
     * of real time on each round, which gives about 10 seconds before the final assertion fails
     * with what in its message.
     */
    public static void waitFor(String what, BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // The app's clock moves on with the real one, as on a phone (a snackbar times out, an animation ends).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of letting the loop carry on without its
                // wait.
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The tests read "auth_token", "user_detail" and "isFirstLaunch" from this file and write a
     * stale token into it, so its name must match the one the app uses.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("selvoto-prefs", Context.MODE_PRIVATE);
    }

    /** First launch: the update check answers "no update", then the phone screen shows. */
    static MainActivity launch() {
        // setup moves the activity through create, start and resume; the app's update check then
        // has to answer before the phone screen appears.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the phone screen", () -> shown(activity) instanceof LoginFragment);
        return activity;
    }

    /**
     * Writes the phone into first_input and clicks the view with id container found inside the
     * shown fragment's own view, not the activity's container. The shown fragment must already
     * have a view, or requireView throws.
     */
    static void typePhoneAndContinue(MainActivity activity, String phone) {
        View screen = shown(activity).requireView();
        ((EditText) screen.findViewById(R.id.first_input)).setText(phone);
        screen.findViewById(R.id.container).performClick();
    }

    /**
     * Puts one character in each of the four boxes in order, so a shorter otp leaves the last
     * boxes untouched, for example 3 digits fill only boxes 1 to 3, and more than four characters
     * overruns the boxes array.
     */
    static void typeOtpAndConfirm(MainActivity activity, String otp) {
        int[] boxes = {R.id.passcodeEditTextView1, R.id.passcodeEditTextView2, R.id.passcodeEditTextView3, R.id.passcodeEditTextView4};
        for (int i = 0; i < otp.length(); i++) {
            ((EditText) activity.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
        activity.findViewById(R.id.btnConfirm).performClick();
    }

    /** The phone screen asks the backend for an OTP and the OTP screen shows. */
    static MainActivity requestOtp(BackendServer backend) {
        MainActivity activity = launch();
        typePhoneAndContinue(activity, PHONE);
        waitFor("the OTP screen", () -> shown(activity) instanceof OtpFragment);
        // A stored "otp" entry shows the phone screen really asked the backend to send a code.
        assertNotNull("the backend sent an OTP", backend.account(PHONE).get("otp"));
        return activity;
    }

    /** Full phone sign-in through the screens, up to the set-passcode screen. */
    public static MainActivity logIn(BackendServer backend) {
        MainActivity activity = requestOtp(backend);
        typeOtpAndConfirm(activity, backend.account(PHONE).get("otp"));
        waitFor("the set-passcode screen", () -> shown(activity) instanceof PasscodeFragment);
        return activity;
    }

    /**
     * Calls the backend directly, bypassing the app, with the header "Token " followed by the
     * token. The tests expect 200 for a token that was issued by a sign-in and 403 for one that
     * was not.
     */
    static int status(BackendServer backend, String path, String token) throws Exception {
        URL url = new URL("http://127.0.0.1:" + backend.port() + BackendServer.PREFIX + path);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestProperty("Authorization", "Token " + token);
        return c.getResponseCode();
    }

    /**
     * Depth-first search of the view tree; a TextView matches when its text contains text
     * anywhere, so a longer message still counts.
     */
    static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void rightOtpLogsInAndStoresAnActiveAuthToken() throws Exception {
        logIn(backend);
        String token = prefs().getString("auth_token", null);
        assertNotNull(token);
        // The backend drops the code once it has been accepted, so the same OTP cannot be used
        // twice.
        assertNull("the OTP is used up", backend.account(PHONE).get("otp"));
        assertEquals(200, status(backend, "profile", token));
        assertTrue("the signed-in user is stored", prefs().getString("user_detail", "").contains(PHONE));
    }

    @Test
    public void wrongOtpShowsTheErrorAndStaysOnTheOtpScreen() throws Exception {
        MainActivity activity = requestOtp(backend);
        String otp = backend.account(PHONE).get("otp");
        // Picks a code that cannot be the right one: "2222" if the backend's code is "1111",
        // otherwise "1111".
        typeOtpAndConfirm(activity, otp.equals("1111") ? "2222" : "1111");
        View root = activity.getWindow().getDecorView();
        waitFor("the error message", () -> showsText(root, "Invalid OTP"));
        assertTrue(shown(activity) instanceof OtpFragment);
        // The default "" is used when nothing was stored, so either way the wrong OTP must leave
        // no token that the backend accepts.
        assertEquals(403, status(backend, "profile", prefs().getString("auth_token", "")));
    }

    @Test
    public void shortOtpAndEmptyPhoneAreRefusedWithoutAsking() {
        MainActivity activity = launch();
        typePhoneAndContinue(activity, "");
        waitFor("the message", () -> showsText(activity.getWindow().getDecorView(), activity.getString(R.string.enter_mobile)));
        assertTrue(shown(activity) instanceof LoginFragment);
        // An account with no entries shows the empty phone never reached the backend.
        assertTrue(backend.account(PHONE).isEmpty());

        typePhoneAndContinue(activity, PHONE);
        waitFor("the OTP screen", () -> shown(activity) instanceof OtpFragment);
        String otp = backend.account(PHONE).get("otp");
        // Only three of the four boxes are filled, and the unchanged code at the backend shows no
        // verify request was sent.
        typeOtpAndConfirm(activity, otp.substring(0, 3));
        waitFor("the message", () -> showsText(activity.getWindow().getDecorView(), "Enter correct OTP"));
        assertEquals("the code was not spent", otp, backend.account(PHONE).get("otp"));
    }

    @Test
    public void answer403LogsOutAndShowsThePhoneScreen() {
        MainActivity activity = requestOtp(backend);
        // A stale token and isFirstLaunch are stored before confirming, so the test can see that
        // the 403 that follows wipes both.
        prefs().edit().putString("auth_token", "stale").putBoolean("isFirstLaunch", false).apply();
        typeOtpAndConfirm(activity, backend.account(PHONE).get("otp"));
        waitFor("the phone screen", () -> shown(activity) instanceof LoginFragment);
        assertFalse("preferences cleared", prefs().contains("auth_token") || prefs().contains("isFirstLaunch"));
        assertEquals("Authentication credentials were not provided", ShadowToast.getTextOfLatestToast());
    }

    /** Answers without a body (403 for the profile, 401 for a title's plans, 204 for notifications) keep their HTTP code. */
    @Test
    public void answersWithoutABodyKeepTheirStatusCode() throws Exception {
        // Port 0 lets the system choose a free port; every answer sends headers with length -1, so
        // it has no body, and the status is picked by path ending: "/notifications" 204, "/plans"
        // 401, anything else 403.
        HttpServer bodiless = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bodiless.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            exchange.sendResponseHeaders(path.endsWith("/notifications") ? 204 : path.endsWith("/plans") ? 401 : 403, -1);
            exchange.close();
        });
        bodiless.start();
        // The base URL is set before SubscriptionActivityTest.component() is called, so the
        // repositories it provides talk to this server and not to the stub backend.
        System.setProperty(SingletonProvider.BASE_URL_PROPERTY, "http://127.0.0.1:" + bodiless.getAddress().getPort() + BackendServer.PREFIX);
        try {
            SingletonComponent app = SubscriptionActivityTest.component();
            AuthRepository login = (AuthRepository) app.loginRepositoryProvider.get();
            PaymentRepositoryImpl payments = (PaymentRepositoryImpl) app.subscriptionRepositoryProvider.get();
            ApiRepository notifications = (ApiRepository) app.notificationRepositoryProvider.get();
            // runBlocking calls each Kotlin suspend function from Java, with k as the
            // continuation, and each answer comes back as an ErrorResult carrying the HTTP code
            // even with no body to parse; even the 204 is reported this way.
            assertEquals(403, ((ErrorResult<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, k) -> login.fetchUserDetails(k))).getError().getStatusCode());
            assertEquals(401, ((ErrorResult<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, k) -> payments.getPlansForTitle("salt-roads", k))).getError().getStatusCode());
            assertEquals(204, ((ErrorResult<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, k) -> notifications.getNotifications(k))).getError().getStatusCode());
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            bodiless.stop(0);
        }
    }

    @Test
    public void updateAnswerShowsTheUpdateScreenOnlyWhenAnUpdateIsDue() {
        MainActivity activity = launch();
        // The looper is paused, so each invoke only queues its fragment change and idle() runs it.
        // An answer with the first flag set shows ForceUpdateFragment with update_required true
        // and force_update_required false, while one with only the last flag set raises
        // force_update_required.
        new MainActivityCallback(activity, 1).invoke(new AppUpdateResponse(true, "notes", false));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment update = shown(activity);
        assertTrue(update instanceof ForceUpdateFragment);
        assertTrue(update.getArguments().getBoolean("update_required"));
        assertFalse(update.getArguments().getBoolean("force_update_required"));

        new MainActivityCallback(activity, 1).invoke(new AppUpdateResponse(false, null, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity).getArguments().getBoolean("force_update_required"));

        // A null answer and an answer with no flag set lead back to the phone screen; both are
        // invoked before idling, so the check covers the combined result.
        new MainActivityCallback(activity, 1).invoke(null);
        new MainActivityCallback(activity, 1).invoke(new AppUpdateResponse(false, null, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof LoginFragment);
    }
}
