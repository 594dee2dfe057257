/*
 * Drives the passcode steps that follow sign-in: a new user sets and confirms a six-digit code
 * after the OTP, and a later launch against the same backend asks for that code instead of an OTP.
 * Both tests first sign in through LoginTest.logIn, set the code with typeCodeAndSubmit, and then
 * start a second MainActivity through returningUserAtThePasscodeScreen. typeCodeAndSubmit finds
 * the digit boxes and the button by walking the shown fragment's view tree, so it works on any of
 * the code screens. Two classes named PasscodeFragment exist, app.login.PasscodeFragment for
 * setting the code and app.login.passcode.PasscodeFragment for checking it, and the waits tell
 * them apart by package.
 */
package com.selvoto.talkiesapp.login;

import static com.selvoto.talkiesapp.login.LoginTest.PHONE;
import static com.selvoto.talkiesapp.login.LoginTest.launch;
import static com.selvoto.talkiesapp.login.LoginTest.shown;
import static com.selvoto.talkiesapp.login.LoginTest.showsText;
import static com.selvoto.talkiesapp.login.LoginTest.typePhoneAndContinue;
import static com.selvoto.talkiesapp.login.LoginTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.fragment.SignInFragment;
import app.login.LoginOtpFragment;
import app.login.PasscodeFragment;
import app.main.MainFragment;
import app.otp.OtpFragment;

import com.selvoto.talkiesapp.BackendTestBase;
import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.view.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** A new user sets a six-digit passcode after the OTP; a returning user signs in with it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PasscodeTest extends BackendTestBase {

    /**
     * Walks the tree depth-first, so EditTexts and Buttons are added in layout order, the order
     * the digits are typed in.
     */
    static void collect(View view, List<View> out) {
        if (view instanceof EditText || view instanceof Button) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Types the digits into the screen's digit boxes in order and presses its button. */
    static void typeCodeAndSubmit(MainActivity activity, String code) {
        List<View> views = new ArrayList<>();
        collect(shown(activity).requireView(), views);
        int digit = 0;
        for (View v : views) {
            if (v instanceof EditText && digit < code.length()) {
                ((EditText) v).setText(code.substring(digit, ++digit));
            }
        }
        for (View v : views) {
            if (v instanceof Button) {
                v.performClick();
                return;
            }
        }
    }

    /** Returning user: the number has a passcode, so the passcode screen shows instead of the OTP. */
    static MainActivity returningUserAtThePasscodeScreen() {
        MainActivity activity = launch();
        typePhoneAndContinue(activity, PHONE);
        // The backend now holds a passcode for PHONE, so the phone screen leads to the checking
        // screen instead of the OTP.
        waitFor("the passcode screen", () -> shown(activity) instanceof app.login.passcode.PasscodeFragment);
        return activity;
    }

    @Test
    public void passcodeSetAfterTheOtpSignsTheReturningUserIn() {
        MainActivity first = LoginTest.logIn(backend);
        typeCodeAndSubmit(first, "123456");
        waitFor("the confirm screen", () -> shown(first) instanceof LoginOtpFragment);
        typeCodeAndSubmit(first, "654321");
        // A confirmation that differs from the first entry shows the mismatch message, and the
        // screen is then confirmed with the original code.
        waitFor("the mismatch message", () -> showsText(first.getWindow().getDecorView(), first.getString(R.string.passcode_mismatch)));
        typeCodeAndSubmit(first, "123456");
        waitFor("the passcode check screen", () -> shown(first) instanceof app.login.passcode.PasscodeFragment);

        // A second activity against the same backend stands in for the app being opened again
        // later.
        MainActivity activity = returningUserAtThePasscodeScreen();
        typeCodeAndSubmit(activity, "111111");
        waitFor("the wrong-passcode message", () -> showsText(activity.getWindow().getDecorView(), "Incorrect passcode"));
        typeCodeAndSubmit(activity, "123456");
        waitFor("the profile screen", () -> shown(activity) instanceof SignInFragment);

        // The profile form must be filled and submitted before home shows; home is the root
        // screen, so Back finishes the activity.
        View form = shown(activity).requireView();
        ((EditText) form.findViewById(R.id.first_name_field)).setText("Asha");
        ((EditText) form.findViewById(R.id.email_field)).setText("asha@example.org");
        ((EditText) form.findViewById(R.id.mobile_field)).setText(PHONE);
        form.findViewById(R.id.sign_in_submit).performClick();
        waitFor("home", () -> shown(activity) instanceof MainFragment);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue("Back on home leaves the app", activity.isFinishing());
    }

    @Test
    public void backAfterARefusedPasscodeResetGoesToTheScreenBeforeAndTheRightOtpFinishesIt() {
        MainActivity first = LoginTest.logIn(backend);
        typeCodeAndSubmit(first, "123456");
        waitFor("the confirm screen", () -> shown(first) instanceof LoginOtpFragment);
        typeCodeAndSubmit(first, "123456");
        waitFor("the passcode check screen", () -> shown(first) instanceof app.login.passcode.PasscodeFragment);

        // A returning user who forgot the passcode.
        MainActivity activity = returningUserAtThePasscodeScreen();
        // Clicking the view with id layout on the checking screen starts a reset through a fresh
        // OTP.
        shown(activity).requireView().findViewById(R.id.layout).performClick();
        waitFor("the OTP screen", () -> shown(activity) instanceof OtpFragment);
        // "1111" is typed instead of the backend's code; it is taken without complaint here and
        // only refused when the new passcode is confirmed.
        LoginTest.typeOtpAndConfirm(activity, "1111");
        waitFor("the new-passcode screen", () -> shown(activity) instanceof PasscodeFragment);
        typeCodeAndSubmit(activity, "111222");
        waitFor("the confirm screen", () -> shown(activity) instanceof LoginOtpFragment);
        typeCodeAndSubmit(activity, "111222");
        waitFor("the refusal", () -> showsText(activity.getWindow().getDecorView(), "Invalid OTP"));

        // Each Back steps one screen back through the reset, from confirm to new passcode to OTP
        // and finally to the checking screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor("the new-passcode screen", () -> shown(activity) instanceof PasscodeFragment);
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor("the OTP screen", () -> shown(activity) instanceof OtpFragment);
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("Back shows the passcode screen", shown(activity) instanceof app.login.passcode.PasscodeFragment);
        shown(activity).requireView().findViewById(R.id.layout).performClick();
        waitFor("the OTP screen", () -> shown(activity) instanceof OtpFragment);
        // This time the real code is used, so confirming "111222" is accepted.
        LoginTest.typeOtpAndConfirm(activity, backend.account(PHONE).get("otp"));
        waitFor("the new-passcode screen", () -> shown(activity) instanceof PasscodeFragment);
        typeCodeAndSubmit(activity, "111222");
        waitFor("the confirm screen", () -> shown(activity) instanceof LoginOtpFragment);
        typeCodeAndSubmit(activity, "111222");
        waitFor("the passcode check screen", () -> shown(activity) instanceof app.login.passcode.PasscodeFragment);
        // The checking screen accepts "111222" instead of the first "123456", which shows the
        // reset took effect on the backend.
        typeCodeAndSubmit(activity, "111222");
        waitFor("the profile screen", () -> shown(activity) instanceof SignInFragment);
    }
}
