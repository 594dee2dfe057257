/*
 * Robolectric tests of the signed-in home screen, driven through MainActivity against the backend.
 * signedInController performs the whole sign-in flow through the login and profile screens; tap
 * and shown move through the main screen's navigation; and homeTab waits for the backend's tabs
 * before selecting one and finding its page. idle is the shared poller: it idles the paused main
 * looper and sleeps until a condition holds or a wall-clock limit passes, and with a false
 * condition it serves as a timed pause. One test swaps the backend for a server that never
 * answers, to check that cancelling the tab load posts nothing.
 */
package com.selvoto.talkiesapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.coroutines.TabListFetchTaskKt;
import app.di.SingletonComponent;
import app.di.SingletonProvider;
import app.download.DownloadUtils;
import app.fragment.SignInFragment;
import app.home.HomeFragment;
import app.home.HomePagerFragment;
import app.login.LoginFragment;
import app.main.MainFragment;
import app.network.repository.HomeRepository;
import app.prefs.AppPreferencesHelper;
import app.ui.home.CategoryTitleViewHolder;

import com.google.android.material.tabs.TabLayout;
import com.selvoto.talkiesapp.BackendTestBase;
import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.model.CategoryDataModel;
import com.selvoto.talkiesapp.model.ContentItemModel;
import com.selvoto.talkiesapp.payment.SubscriptionActivityTest;
import com.selvoto.talkiesapp.viewmodel.HomeViewModel;
import com.selvoto.talkiesapp.view.detail.ContentDetailActivity;
import com.selvoto.talkiesapp.view.main.MainActivity;

import com.sun.net.httpserver.HttpServer;

import kotlinx.coroutines.Dispatchers;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stub.backend.BackendServer;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The home of a signed-in user, reached from the main screen: the backend's tabs, and on each tab its spotlight,
 * sections, continue watching and (first tab) the alert.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeTest extends BackendTestBase {

    /** Starts MainActivity and signs in with Google as a user does (the Google button; saves auth_token). */
    public static MainActivity signedIn() {
        return signedInController().get();
    }

    static ActivityController<MainActivity> signedInController() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Each stage waits for the fragment the app puts in the container next: login, then the
        // profile form, then the main fragment.
        assertTrue(idle(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginFragment, 10000));
        // Set only around the button click and cleared in finally, so the account cannot leak into
        // later tests even when an assert fails.
        System.setProperty("signin.account", "home-tester@example.org");
        try {
            activity.findViewById(R.id.first_edit_area).performClick();
            // The button starts an intent-sender request; once it is recorded, returnResult plays
            // the device's part and delivers its result.
            assertTrue(idle(() -> shadowOf(activity).getLastIntentSenderRequest() != null, 5000));
            returnResult(activity, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        } finally {
            System.clearProperty("signin.account");
        }
        // A new Google user completes the profile without an e-mail field (the backend keeps the token's e-mail).
        assertTrue(idle(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SignInFragment, 10000));
        View form = activity.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        assertEquals(View.GONE, form.findViewById(R.id.email_field).getVisibility());
        ((TextView) form.findViewById(R.id.first_name_field)).setText("Home");
        form.findViewById(R.id.sign_in_submit).performClick();
        assertTrue(idle(() -> activity.currentFragment instanceof MainFragment, 10000));
        return controller;
    }

    /** What the phone does for startIntentSenderForResult: runs the activity the sender started and returns its result. */
    static void returnResult(Activity requester, int requestCode) {
        // The sender's activity is taken from the application's started-activity queue and run
        // through setup; whatever result it set is passed to the requester under the original
        // request code.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Activity shown = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                    .setup().get();
            shadowOf(requester).callOnActivityResult(requestCode, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        } catch (ClassNotFoundException e) {
            // ClassNotFoundException becomes an AssertionError, so callers need no checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds (at most ms milliseconds). */
    public static boolean idle(BooleanSupplier done, long ms) {
        // Wall-clock deadline, unlike waitFor's round count; the looper is idled before every
        // check, and the condition gets one last check after the deadline, so a late success still
        // counts.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return done.getAsBoolean();
    }

    /** Taps a bottom item or toolbar item of the main screen as a user does; answers the screen it shows. */
    public static Fragment tap(MainActivity activity, int itemId) {
        activity.findViewById(itemId).performClick();
        // A condition that never holds makes idle a 100 ms pause that keeps running posted work.
        idle(() -> false, 100);
        return shown(activity);
    }

    /** The screen the main screen shows (none when another screen replaced the main screen). */
    public static Fragment shown(MainActivity activity) {
        return activity.currentFragment instanceof MainFragment
                ? activity.currentFragment.getChildFragmentManager().findFragmentById(R.id.flCategoryFragment) : null;
    }

    /** Taps the home's tab at this position, once the tabs have loaded from the backend; answers its page. */
    static HomeFragment homeTab(MainActivity activity, String slug, int position) {
        // Three tabs are what the backend sends; a tab is tapped only once all have loaded, so
        // position follows the backend's order.
        assertTrue(idle(() -> shown(activity) instanceof HomePagerFragment
                && ((HomePagerFragment) shown(activity)).getBinding().tabLayout.getTabCount() == 3, 10000));
        TabLayout tabs = ((HomePagerFragment) shown(activity)).getBinding().tabLayout;
        // Tapped once the home is drawn, as a user taps it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tabs.getTabAt(position).view.performClick();
        HomeFragment[] page = new HomeFragment[1];
        assertTrue(idle(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Pages whose view is not attached to the window are skipped, and the last attached
            // one with the slug is kept; the one-element array lets the lambda hand it out.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment && f.getView() != null && f.getView().isAttachedToWindow()
                        && slug.equals(((HomeFragment) f).getSlug())) {
                    page[0] = (HomeFragment) f;
                }
            }
            return page[0] != null;
        }, 10000));
        return page[0];
    }

    @Test
    public void homeTabShowsSpotlightSectionsAndAlertAndOpensTappedTitle() {
        MainActivity activity = signedIn();
        HomeFragment home = homeTab(activity, "home", 0);
        assertTrue(idle(() -> home.getAdapter() != null && home.getAdapter().sections.size() == 4, 10000));

        List<?> sections = home.getAdapter().sections;
        // spotlight first (the pager row), then the tab's three sections in the backend's order
        assertEquals(3, ((List<?>) ((CategoryDataModel) sections.get(0)).getData().get(0)).size());
        CategoryDataModel first = (CategoryDataModel) sections.get(1);
        assertNotNull(first.getTitle());

        View alert = home.getView().findViewById(R.id.alert_panel);
        assertTrue(idle(() -> alert.getVisibility() == View.VISIBLE, 5000));
        assertEquals("Last Train Home is streaming", ((TextView) home.getView().findViewById(R.id.alert_title)).getText().toString());

        RecyclerView list = home.getBinding().recycler;
        // Measured and laid out by hand so the list creates view holders;
        // findViewHolderForAdapterPosition returns null for positions with no laid-out child.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // Position 1 is the first section, since the spotlight row sits at 0.
        RecyclerView row = ((CategoryTitleViewHolder) list.findViewHolderForAdapterPosition(1)).binding.recyclerView;
        row.measure(1080, 600);
        row.layout(0, 0, 1080, 600);
        // The item is read before the click, so the started detail can be matched to the tile
        // tapped.
        ContentItemModel item = (ContentItemModel) ((List<?>) first.getData().get(0)).get(0);
        row.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(item.getSlug(), ((ContentItemModel) next.getSerializableExtra("content_tem")).getSlug());
    }

    @Test
    public void continueWatchingRowFollowsTheSpotlightAndIsReplacedOnResume() throws Exception {
        ActivityController<MainActivity> controller = signedInController();
        // Progress is saved before the home tab is reopened, so the row is part of the load that
        // follows.
        saveProgress(controller.get(), "paper-boats");
        tap(controller.get(), R.id.navigation_home);
        HomeFragment home = homeTab(controller.get(), "home", 0);
        // Five sections now: the continue-watching row is added after the spotlight, ahead of the
        // three tab sections.
        assertTrue(idle(() -> home.getAdapter() != null && home.getAdapter().sections.size() == 5, 10000));
        CategoryDataModel row = (CategoryDataModel) home.getAdapter().sections.get(1);
        assertEquals("Continue Watching", row.getTitle());
        assertEquals("paper-boats", ((ContentItemModel) ((List<?>) row.getData().get(0)).get(0)).getSlug());

        saveProgress(controller.get(), "kitchen-wars-s1e1");
        // Pause and resume make the home load continue watching again; the row then holds two
        // titles while the section count stays at five, so the row was replaced rather than added.
        controller.pause().resume();
        assertTrue(idle(() -> ((List<?>) ((CategoryDataModel) home.getAdapter().sections.get(1)).getData().get(0)).size() == 2, 10000));
        assertEquals(5, home.getAdapter().sections.size());
    }

    @Test
    public void closingTheAlertDismissesItAndTheNextAlertShowsWithoutCloseOrAction() {
        MainActivity activity = signedIn();
        HomeFragment home = homeTab(activity, "home", 0);
        View panel = idleForView(home, R.id.alert_panel);
        assertTrue(idle(() -> panel.getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.alert_action).getVisibility());
        home.getView().findViewById(R.id.alert_close).performClick();
        // Checked without idling: the close click hides the panel at once.
        assertEquals(View.GONE, panel.getVisibility());
        // Half a second of idling before the home is reopened, so the work the dismissal posted
        // can finish.
        idle(() -> false, 500);

        tap(activity, R.id.navigation_home);
        HomeFragment again = homeTab(activity, "home", 0);
        TextView title = (TextView) idleForView(again, R.id.alert_title);
        // With the first alert dismissed, the next one is shown, and it comes without close or
        // action controls.
        assertTrue(idle(() -> "Scheduled maintenance".contentEquals(title.getText()), 10000));
        assertEquals(View.GONE, again.getView().findViewById(R.id.alert_close).getVisibility());
        assertEquals(View.GONE, again.getView().findViewById(R.id.alert_action).getVisibility());
    }

    @Test
    public void rejectedSessionOnTheHomeTabSignsOutToTheLoginScreen() {
        MainActivity activity = signedIn();
        SharedPreferences prefs = activity.getSharedPreferences("selvoto-prefs", Context.MODE_PRIVATE);
        // A token the backend does not accept; reloading the home with it must end at login, with
        // the token removed and a toast shown.
        prefs.edit().putString("auth_token", "expired").commit();
        tap(activity, R.id.navigation_home);
        assertTrue(idle(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginFragment, 10000));
        assertNull(prefs.getString("auth_token", null));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    /** The home is left (its view model cleared) while the tab list is still on its way: the load just ends, no error is posted. */
    @Test
    public void tabLoadCancelledWithTheHomePostsNoError() throws Exception {
        // Counted down once the tab-list request reaches the server, so the cancellation happens
        // while the request is in flight.
        CountDownLatch asked = new CountDownLatch(1);
        HttpServer silent = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler never sends a response, so the request stays open until the server stops.
        silent.createContext("/", exchange -> asked.countDown());
        silent.start();
        // Points the app's base URL property at the silent server; it is set before the component
        // and view model are created here.
        System.setProperty(SingletonProvider.BASE_URL_PROPERTY, "http://127.0.0.1:" + silent.getAddress().getPort() + BackendServer.PREFIX);
        try {
            SingletonComponent app = SubscriptionActivityTest.component();
            HomeViewModel vm = new HomeViewModel((HomeRepository) app.homeRepositoryProvider.get(), (AppPreferencesHelper) app.appPreferencesHelperProvider.get());
            CoroutineScope scope = DownloadUtils.getViewModelCoroutineScope(vm);
            Job load = com.bumptech.glide.Coroutines.launch(scope, Dispatchers.getIO(), (s, k) -> TabListFetchTaskKt.tabListFetchTask(vm, k), 2);
            assertTrue(asked.await(10, TimeUnit.SECONDS));
            // Cancelling the scope ends the load the way leaving the home does.
            CoroutineScopeKt.cancel(scope, null);
            assertTrue(idle(load::isCompleted, 5000));
            // Extra idling after completion, so an error posted late would already be visible.
            idle(() -> false, 200);
            // No value on bannerLiveData means the cancelled load posted nothing.
            assertNull(vm.bannerLiveData.getValue());
        } finally {
            // stop(0) closes at once, without waiting for the open exchange.
            silent.stop(0);
        }
    }

    @Test
    public void otherTabsLoadTheirOwnRowsAndRequestNoAlert() {
        MainActivity activity = signedIn();
        HomeFragment movies = homeTab(activity, "movies", 1);
        TabLayout tabs = ((HomePagerFragment) shown(activity)).getBinding().tabLayout;
        assertEquals("Home", tabs.getTabAt(0).getText().toString());
        assertEquals("Shows", tabs.getTabAt(2).getText().toString());
        assertTrue(idle(() -> movies.getAdapter() != null && movies.getAdapter().sections.size() == 4, 10000));
        // The movies tab's spotlight holds two items, unlike the home tab's three, showing it
        // loaded its own rows.
        assertEquals(2, ((List<?>) ((CategoryDataModel) movies.getAdapter().sections.get(0)).getData().get(0)).size());
        // Half a second for any alert to arrive; the panel must still be hidden on this tab.
        idle(() -> false, 500);
        assertEquals(View.GONE, movies.getView().findViewById(R.id.alert_panel).getVisibility());
    }

    private static View idleForView(HomeFragment home, int id) {
        // Waits up to five seconds for the page's view; the lookup that follows assumes it
        // arrived.
        idle(() -> home.getView() != null, 5000);
        return home.getView().findViewById(id);
    }

    /** Saves watch progress for a title the way the player reports it (POST markers). */
    private void saveProgress(MainActivity activity, String slug) throws Exception {
        String token = activity.getSharedPreferences("selvoto-prefs", Context.MODE_PRIVATE).getString("auth_token", null);
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + BackendServer.PREFIX + "markers").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Token " + token);
        c.setRequestProperty("Content-Type", "application/json");
        // Marker 30 is sent for the slug, under the token that sign-in saved in prefs.
        c.getOutputStream().write(("{\"media_slug\":\"" + slug + "\",\"marker\":30}").getBytes());
        // On failure the message is the server's error body; on 200 it is empty.
        assertEquals(new String(c.getResponseCode() == 200 ? new byte[0] : c.getErrorStream().readAllBytes()), 200, c.getResponseCode());
        Thread.sleep(5);
    }
}
