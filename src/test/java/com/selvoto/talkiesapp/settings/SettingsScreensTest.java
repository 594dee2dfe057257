/*
 * Reaches each settings screen the way a user does. A returning user's MainActivity is opened, the
 * Settings tab tapped and a menu row clicked by resource name, and the intent that starts is
 * replayed into SettingSubActivity or AboutActivity. Before each test the shared sign-in runs and
 * the fetched profile is saved to preferences. Direct API calls through runBlocking set up or read
 * back server state. Views are looked up by resource name under the content frame, snackbars by
 * walking the views under a Snackbar class, and list rows by climbing to the RecyclerView's child.
 * open maps screen numbers to the row ids that start them.
 */
package com.selvoto.talkiesapp.settings;

import static com.selvoto.talkiesapp.payment.SubscriptionActivityTest.api;
import static com.selvoto.talkiesapp.payment.SubscriptionActivityTest.component;
import static com.selvoto.talkiesapp.payment.SubscriptionActivityTest.shows;
import static com.selvoto.talkiesapp.payment.SubscriptionActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.login.LoginFragment;
import app.profile.EditProfileFragment;
import app.profile.VerifyAccountFragment;
import app.prefs.AppPreferencesHelper;
import app.settings.SettingsFragment;
import app.viewholder.PairDeviceFragment;

import com.google.android.material.tabs.TabLayout;

import com.selvoto.talkiesapp.BackendTestBase;
import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.home.HomeTest;
import com.selvoto.talkiesapp.model.CompleteProfileRequest;
import com.selvoto.talkiesapp.model.PairDeviceRequest;
import com.selvoto.talkiesapp.model.SignUpRequest;
import com.selvoto.talkiesapp.model.UserDetailResponse;
import com.selvoto.talkiesapp.model.UserLoginResponse;
import com.selvoto.talkiesapp.model.dataModel;
import com.selvoto.talkiesapp.payment.SubscriptionActivityTest;
import com.selvoto.talkiesapp.view.settings.SettingSubActivity;
import com.selvoto.talkiesapp.view.main.MainActivity;
import com.selvoto.talkiesapp.view.settings.about.AboutActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Response;

/**
 * The settings screens of SettingSubActivity and the About screen, each opened from the settings menu of the main
 * screen, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsScreensTest extends BackendTestBase {

    @Before
    public void signIn() throws Exception {
        // Uses the payment test's sign-in, which stores a token for the server the base class
        // started.
        SubscriptionActivityTest.signIn();
        Response<?> detail = (Response<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, k) -> api().fetchUserDetails(k));
        // The screens read the current user from these saved details.
        prefs().saveUserDetails((UserDetailResponse) detail.body());
    }

    /** The settings menu's row, tapped on the main screen of a returning user; answers the screen it starts. */
    private static Intent fromSettings(String row) throws Exception {
        // Completes the profile on the server with a name and email, then saves the refreshed
        // details so the main screen sees a user who has both.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, k) -> api().completeProfile(new CompleteProfileRequest("Robo", "robo@example.org", null, null), k));
        Response<?> detail = (Response<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, k) -> api().fetchUserDetails(k));
        prefs().saveUserDetails((UserDetailResponse) detail.body());
        // commit() writes synchronously, so both flags are in place before MainActivity is built.
        prefs().sharedPreferences.edit().putBoolean("isFirstLaunch", false).putBoolean("is_social_login", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> HomeTest.shown(main) != null);
        assertTrue(HomeTest.tap(main, R.id.navigation_settings) instanceof SettingsFragment);
        // Rows are found by resource name at run time. A name with no match gives id 0,
        // findViewById returns null, and performClick then throws.
        root(main).findViewById(main.getResources().getIdentifier(row, "id", main.getPackageName())).performClick();
        // The started intent is only recorded, not launched; callers build the next activity from
        // it.
        return shadowOf(main).getNextStartedActivity();
    }

    private static AppPreferencesHelper prefs() {
        return (AppPreferencesHelper) component().appPreferencesHelperProvider.get();
    }

    private static UserDetailResponse profile() throws Exception {
        Response<?> detail = (Response<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, k) -> api().fetchUserDetails(k));
        return (UserDetailResponse) detail.body();
    }

    /** Settings screen 0 (my profile), 4 (support), 5 (manage devices) or 2 (its TV tab), as a user opens it. */
    private static SettingSubActivity open(int type) throws Exception {
        // Type 0 opens btn_edit_profile and type 4 opens camera; any other type opens
        // btn_privacy_policy, which opens the devices screen for both 5 and 2.
        Intent intent = fromSettings(type == 0 ? "btn_edit_profile" : type == 4 ? "camera" : "btn_privacy_policy");
        SettingSubActivity activity = Robolectric.buildActivity(SettingSubActivity.class, intent).setup().get();
        // For type 2 the tab at index 1, the TV tab, is selected once the tab layout exists.
        if (type == 2) {
            waitFor(() -> byId(activity, "tabs_tab_layout") != null);
            ((TabLayout) byId(activity, "tabs_tab_layout")).getTabAt(1).view.performClick();
        }
        return activity;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** A view of the settings screen itself (under its content frame, not the activity's login container). */
    private static <T extends View> T byId(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        // Searching from R.id.content limits matches to the screen's own views, leaving out the
        // login container that shares the activity.
        return root(activity).findViewById(com.selvoto.talkiesapp.R.id.content).findViewById(id);
    }

    /** Whether a snackbar with this message is on screen. */
    static boolean snackbar(Activity activity, String text) {
        return inSnackbar(root(activity), text, false);
    }

    private static boolean inSnackbar(View view, String text, boolean under) {
        // Once an ancestor's class name contains Snackbar, the flag stays true for its whole
        // subtree, so the message may sit at any depth inside it.
        under |= view.getClass().getName().contains("Snackbar");
        if (under && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (inSnackbar(((ViewGroup) view).getChildAt(i), text, under)) {
                return true;
            }
        }
        return false;
    }

    private static View rowWith(View view, String text) {
        // Matches on contains, unlike find's exact equality, so a device name inside a longer
        // label is still found.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = rowWith(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        Activity about = Robolectric.buildActivity(AboutActivity.class, fromSettings("btn_about_us")).setup().get();
        assertTrue(shows(root(about), "Version 4.5.3"));
    }

    @Test
    public void editProfileUpdateReachesTheBackend() throws Exception {
        SettingSubActivity activity = open(0);
        waitFor(() -> byId(activity, "update_profile") != null);
        ((EditText) byId(activity, "first_name_field")).setText("Asha");
        ((EditText) byId(activity, "profile_email")).setText("asha@example.com");
        ((EditText) byId(activity, "profile_mobile")).setText("9876543210");
        byId(activity, "update_profile").performClick();
        waitFor(() -> {
            // A call that throws counts as not yet, so the poll keeps going until its limit.
            try {
                return "Asha".equals(profile().getFirstName());
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void mobileCodeScreenStaysWhenTheUserReadsTheSmsAndComesBack() throws Exception {
        ActivityController<SettingSubActivity> controller = Robolectric.buildActivity(SettingSubActivity.class, fromSettings("btn_edit_profile")).setup();
        SettingSubActivity activity = controller.get();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof EditProfileFragment);
        EditProfileFragment profile = (EditProfileFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        waitFor(() -> profile.userDetails != null); // the form is filled with the profile
        ((EditText) byId(activity, "profile_mobile")).setText("9876543210");
        // Asking to update the mobile number replaces the form in R.id.content with the code-entry
        // fragment.
        profile.getBinding().updateMobileButton.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof VerifyAccountFragment);
        controller.pause().resume(); // the user reads the code in the messages app and comes back
        // Runs anything that pause and resume posted before the fragment in R.id.content is
        // checked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof VerifyAccountFragment);
    }

    @Test
    public void editProfileWithoutANameIsNotSent() throws Exception {
        SettingSubActivity activity = open(0);
        waitFor(() -> byId(activity, "update_profile") != null);
        // The server's name is read before the attempt so the test can compare it afterwards.
        String before = profile().getFirstName();
        ((EditText) byId(activity, "first_name_field")).setText("");
        byId(activity, "update_profile").performClick();
        // The empty first name is caught on the screen with the enter_first_name message, so the
        // server's name stays the same.
        waitFor(() -> snackbar(activity, activity.getString(com.selvoto.talkiesapp.R.string.enter_first_name)));
        assertEquals(before, profile().getFirstName());
    }

    @Test
    public void removingAnotherDeviceLogsItOut() throws Exception {
        // A second Google sign-in of the same account under another device name creates a second
        // session to remove.
        SignUpRequest other = new SignUpRequest("tester-google-id", null, "4.5.3", "Tablet Two", "Android", "35");
        Response<?> reply = (Response<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, k) -> api().signInWithGoogle(other, k));
        String otherToken = ((UserLoginResponse) reply.body()).getAuth_token();

        SettingSubActivity activity = open(5);
        waitFor(() -> rowWith(root(activity), "Tablet Two") != null);
        // The row for this device has no visible clickable image, so it offers no remove action.
        assertNull("this device can't be removed", firstVisibleImage(rowAbove(rowWith(root(activity), "Robo Phone"))));
        firstVisibleImage(rowAbove(rowWith(root(activity), "Tablet Two"))).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rowWith(root(activity), "Tablet Two") == null);
        waitFor(() -> snackbar(activity, "Device logged out"));

        // The removed session's token is tried directly until the server answers 403. The test's
        // own token is then restored and must still get 200.
        String mine = prefs().sharedPreferences.getString("auth_token", null);
        prefs().save(otherToken, "auth_token");
        waitFor(() -> code() == 403);
        prefs().save(mine, "auth_token");
        assertEquals(200, code());
    }

    private static int code() {
        // -1 marks a call that threw and cannot be confused with any HTTP code.
        try {
            return ((Response<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, k) -> api().fetchUserDetails(k))).code();
        } catch (Exception e) {
            return -1;
        }
    }

    /** The TV tab of the devices screen, once shown (the Devices tab lists the paired TV too, as a logged-in device). */
    private static View tvTab(SettingSubActivity activity) {
        // Returns the view of the first PairDeviceFragment the manager holds, or null before one
        // is added; requireView throws if that fragment has no view yet.
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof PairDeviceFragment) {
                return tab.requireView();
            }
        }
        return null;
    }

    private static View rowAbove(View view) {
        // Climbs until the parent is a RecyclerView, which gives the whole row. A view outside any
        // RecyclerView ends in a ClassCastException once its parent is no longer a View.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static ImageView firstVisibleImage(View view) {
        // Only a visible ImageView with a click listener counts, so hidden or inert icons are
        // skipped.
        if (view instanceof ImageView && view.getVisibility() == View.VISIBLE && view.hasOnClickListeners()) {
            return (ImageView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = firstVisibleImage(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void answer403InASettingsScreenSignsOutToTheLogin() throws Exception {
        Intent devices = fromSettings("btn_privacy_policy");
        // The token is replaced with one the server does not know before the screen opens, so the
        // screen's first request is refused.
        prefs().save("removed-elsewhere", "auth_token");
        SettingSubActivity activity = Robolectric.buildActivity(SettingSubActivity.class, devices).setup().get();
        // The login appears in R.id.container, not in R.id.content, and the stored token is
        // removed from preferences.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(com.selvoto.talkiesapp.R.id.container) instanceof LoginFragment);
        assertTrue("the login is on screen", activity.getSupportFragmentManager().findFragmentById(com.selvoto.talkiesapp.R.id.container).requireView().isShown());
        assertFalse("preferences cleared", prefs().sharedPreferences.contains("auth_token"));
    }

    @Test
    public void tvIsPairedByTheCodeItShows() throws Exception {
        SettingSubActivity activity = open(2);
        // first_button opens the pairing form (container), and second_button submits it.
        waitFor(() -> byId(activity, "first_button") != null);
        byId(activity, "first_button").performClick();
        assertEquals(View.VISIBLE, byId(activity, "container").getVisibility());
        ((EditText) byId(activity, "first_input")).setText(backend.pairingCode("tv-living-room"));
        ((EditText) byId(activity, "second_input")).setText("Den TV");
        byId(activity, "second_button").performClick();
        waitFor(() -> backend.pairingCode("tv-living-room") == null);
        // Success hides the form, shows first_button again and empties the code field.
        waitFor(() -> byId(activity, "container").getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, byId(activity, "first_button").getVisibility());
        assertEquals("", ((EditText) byId(activity, "first_input")).getText().toString());
    }

    @Test
    public void wrongTvCodeIsRefusedAndTheFormStays() throws Exception {
        SettingSubActivity activity = open(2);
        waitFor(() -> byId(activity, "first_button") != null);
        byId(activity, "first_button").performClick();
        // Submitting the empty form shows the prompt_country string as a snackbar, and no progress
        // dialog stays open.
        byId(activity, "second_button").performClick();
        waitFor(() -> snackbar(activity, activity.getString(com.selvoto.talkiesapp.R.string.prompt_country)));
        waitFor(() -> app.config2.AppConfig.INSTANCE.getProgressDialog() == null);

        String code = backend.pairingCode("tv-living-room");
        ((EditText) byId(activity, "first_input")).setText("000000".equals(code) ? "111111" : "000000");
        ((EditText) byId(activity, "second_input")).setText("Den TV");
        byId(activity, "second_button").performClick();
        // The progress dialog is up while the request is in flight and gone after the refusal; the
        // form stays open and the TV keeps its code.
        assertNotNull(app.config2.AppConfig.INSTANCE.getProgressDialog());
        waitFor(() -> app.config2.AppConfig.INSTANCE.getProgressDialog() == null);
        assertEquals(View.VISIBLE, byId(activity, "container").getVisibility());
        assertEquals(code, backend.pairingCode("tv-living-room"));
        waitFor(() -> snackbar(activity, "Invalid pairing code"));
    }

    @Test
    public void pairedTvIsListedByNameAndATapUnpairsIt() throws Exception {
        // The TV is paired straight through the API with its current code and the name Den TV
        // before the screen opens.
        PairDeviceRequest pair = new PairDeviceRequest("TV_PAIR", new dataModel(backend.pairingCode("tv-living-room"), "Den TV", null));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> api().pairDevice(pair, k));

        SettingSubActivity activity = open(2);
        waitFor(() -> rowWith(tvTab(activity), "Den TV") != null);
        firstVisibleImage(rowAbove(rowWith(tvTab(activity), "Den TV"))).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> snackbar(activity, "TV unpaired"));
        assertNull(rowWith(tvTab(activity), "Den TV"));
        assertNotNull("the TV shows a new code once unpaired", backend.pairingCode("tv-living-room"));
    }

    @Test
    public void faqListsTheQuestions() throws Exception {
        SettingSubActivity activity = open(4);
        waitFor(() -> byId(activity, "issue_form") != null && byId(activity, "issue_form").isShown());
        // On the support screen, second_button opens the list of questions.
        byId(activity, "second_button").performClick();
        waitFor(() -> shows(root(activity), "How do I sign in?") && shows(root(activity), "I forgot my passcode"));
    }

    @Test
    public void mergeWithAWrongPasscodeShowsTheBackendsMessage() throws Exception {
        SignUpRequest phone = new SignUpRequest("9123456780", "+91", "4.5.3", "Other Phone", "Android", "35");
        // Registers a second, phone-based account for the merge; the passcode typed below is then
        // rejected by the server.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> api().registerUser(phone, k));

        SettingSubActivity activity = open(0);
        waitFor(() -> byId(activity, "merge_button") != null && byId(activity, "merge_button").isShown());
        ((EditText) byId(activity, "merge_mobile")).setText("9123456780");
        ((EditText) byId(activity, "merge_pin")).setText("123456");
        byId(activity, "merge_button").performClick();
        waitFor(() -> snackbar(activity, "Incorrect passcode"));
        assertTrue(!snackbar(activity, "profile merged successfully"));
    }

    @Test
    public void supportReportNeedsAnIssueType() throws Exception {
        SettingSubActivity activity = open(4);
        // The form's buttons answer once the issue types have arrived and the form shows.
        waitFor(() -> byId(activity, "issue_form") != null && byId(activity, "issue_form").isShown());
        ((EditText) byId(activity, "first_input")).setText("Video stops after a minute");
        // A report with text but no issue type is stopped with the Select Issue Type snackbar.
        byId(activity, "first_button").performClick();
        waitFor(() -> snackbar(activity, "Select Issue Type"));
    }
}
