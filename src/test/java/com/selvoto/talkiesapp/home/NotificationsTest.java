/*
 * Drives the signed-in main screen to its notifications, announcements and releases tabs and
 * checks what each one lists and where its taps and Back lead. Every test first calls signedIn or
 * HomeTest.signedInController, then taps a bottom-bar item and polls with idle until the screen
 * has loaded, because the looper is paused and nothing queued runs on its own. Rows are reached
 * through findViewHolderForAdapterPosition, so each list is measured and laid out at 1080 by 1920
 * before any row is swiped or clicked. The private helpers notifications and find turn the tap
 * into a loaded fragment and search nested fragment managers for the release screens.
 */
package com.selvoto.talkiesapp.home;

import static com.selvoto.talkiesapp.home.HomeTest.idle;
import static com.selvoto.talkiesapp.home.HomeTest.shown;
import static com.selvoto.talkiesapp.home.HomeTest.signedIn;
import static com.selvoto.talkiesapp.home.HomeTest.tap;
import static com.selvoto.talkiesapp.search.SearchTest.clickable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MultiTypeAdapter;
import app.search.SearchFragment;
import app.ui.AnnouncementDetailFragment;
import app.ui.AnnouncementsFragment;
import app.ui.HomeTabsFragment;
import app.ui.ReleaseListFragment;
import app.ui.ReleaseNotesFragment;
import app.ui.NotificationsFragment;
import app.ui.SwipeDeleteDecoration;

import com.google.android.material.tabs.TabLayout;
import com.selvoto.talkiesapp.BackendTestBase;
import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.model.ContentItemModel;
import com.selvoto.talkiesapp.model.Result;
import com.selvoto.talkiesapp.view.detail.ContentDetailActivity;
import com.selvoto.talkiesapp.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

/** Notifications, announcements and releases, each opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationsTest extends BackendTestBase {

    /**
     * Taps the notifications item and waits up to 10000 ms for the binding to exist and for the
     * view held in g to turn GONE, then checks the row count. An adapter that was never set counts
     * as 0 rows, which is what the empty-list test expects.
     */
    private static NotificationsFragment notifications(MainActivity activity, int rows) {
        NotificationsFragment fragment = (NotificationsFragment) tap(activity, R.id.navigation_notifications);
        assertTrue(idle(() -> fragment.binding != null && ((View) fragment.binding.g).getVisibility() == View.GONE, 10000));
        assertEquals(rows, fragment.adapter == null ? 0 : fragment.adapter.items.size());
        return fragment;
    }

    /**
     * Three notifications are seeded, so the list starts at 3 rows with n-3 on top.
     */
    @Test
    public void notificationsAreListedNewestFirstAndASwipedOneIsClearedForGood() {
        MainActivity activity = signedIn();
        NotificationsFragment list = notifications(activity, 3);
        assertEquals("n-3", ((Result) list.adapter.items.get(0)).getId());
        assertEquals(View.VISIBLE, ((View) list.binding.f).getVisibility());

        // The RecyclerView only creates view holders during layout, so without measure and layout
        // findViewHolderForAdapterPosition returns null.
        RecyclerView rows = (RecyclerView) list.binding.f;
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        // onSwiped is called directly with LEFT instead of simulating a drag, so the removal runs
        // at once and the row count drops from 3 to 2 on the next line.
        new SwipeDeleteDecoration(list, activity).onSwiped(rows.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(2, list.adapter.items.size());
        // The condition is always false, so nothing is asserted here; the call is there only for
        // the time it lets pass.
        idle(() -> false, 500);

        // the last row now opens the notification shown there, in place of the list; Back returns to the list
        rows.measure(1080, 1920);
        // The removal changed the rows, so the list is laid out again before position 1 is looked
        // up. After n-3 is gone the rows are n-2 and n-1, which is why position 1 opens n-1.
        rows.layout(0, 0, 1080, 1920);
        clickable(rows.findViewHolderForAdapterPosition(1).itemView).performClick();
        idle(() -> false, 300);
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("n-1", ((AnnouncementDetailFragment) detail).getAnnouncement().getId());
        // The detail replaces the list in the container, so the list fragment no longer has a
        // view.
        assertTrue(list.getView() == null);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(idle(() -> shown(activity) == list && list.getView() != null && list.getView().isAttachedToWindow(), 5000));

        // Opening the tab again reloads from the backend, and still finding 2 rows with n-2 first
        // shows the swipe deleted n-3 on the server and not only in the adapter.
        NotificationsFragment again = notifications(activity, 2);
        assertEquals("n-2", ((Result) again.adapter.items.get(0)).getId());
    }

    @Test
    public void swipingTheLastNotificationShowsTheEmptyState() {
        MainActivity activity = signedIn();
        NotificationsFragment list = notifications(activity, 3);
        RecyclerView rows = (RecyclerView) list.binding.f;
        // Each pass swipes whatever is at position 0, laying out again first because the previous
        // removal changed which holders exist: 3 rows, then 2, then 1, then none.
        for (int i = 0; i < 3; i++) {
            rows.measure(1080, 1920);
            rows.layout(0, 0, 1080, 1920);
            new SwipeDeleteDecoration(list, activity).onSwiped(rows.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
            idle(() -> false, 100);
        }
        assertEquals(View.GONE, rows.getVisibility());
        assertEquals(View.VISIBLE, ((View) list.binding.e).getVisibility());
        idle(() -> false, 500);
        // After the wait the tab is reopened; 0 rows passes whether the adapter is empty or was
        // never set.
        NotificationsFragment again = notifications(activity, 0);
        assertEquals(View.VISIBLE, ((View) again.binding.e).getVisibility());
    }

    @Test
    public void announcementsShowTheTitlesOfTheFirstAnnouncement() {
        // The controller is kept so the activity's lifecycle can be stepped by hand later.
        ActivityController<MainActivity> controller = HomeTest.signedInController();
        MainActivity activity = controller.get();
        // Search is opened first so that it is the screen the announcements are laid over, which
        // the final Back checks.
        tap(activity, R.id.navigation_search);
        AnnouncementsFragment fragment = (AnnouncementsFragment) tap(activity, R.id.navigation_announcements);
        assertTrue(idle(() -> fragment.getBinding() != null && fragment.getBinding().getBodyView().getAdapter() != null, 10000));
        MultiTypeAdapter adapter = (MultiTypeAdapter) fragment.getBinding().getBodyView().getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("last-train-home", ((ContentItemModel) ((java.util.List<?>) adapter.getItems()).get(0)).getSlug());
        assertEquals(View.GONE, fragment.getBinding().getProgressView().getVisibility());

        RecyclerView body = fragment.getBinding().getBodyView();
        body.measure(1080, 1920);
        body.layout(0, 0, 1080, 1920);
        clickable(body.findViewHolderForAdapterPosition(0).itemView).performClick();
        // The click starts an activity rather than swapping a fragment, so it is read from the
        // shadow's queue of started intents.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("last-train-home", ((ContentItemModel) next.getSerializableExtra("content_tem")).getSlug());

        // back from the detail, Back returns to the screen the announcements were opened over
        controller.pause().stop().restart().resume();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(idle(() -> shown(activity) instanceof SearchFragment, 5000));
    }

    @Test
    public void releasesShowTheUpcomingMonthsAsTabsAndTheFirstMonthsReleasesAndTheReleasedTabThePastMonths() {
        MainActivity activity = signedIn();
        HomeTabsFragment releases = (HomeTabsFragment) tap(activity, R.id.navigation_releases);
        // One-element arrays act as holders the lambda can fill, since a lambda may only capture
        // effectively final locals.
        ReleaseNotesFragment[] notes = new ReleaseNotesFragment[1];
        ReleaseListFragment[] month = new ReleaseListFragment[1];
        assertTrue(idle(() -> {
            find(activity.getSupportFragmentManager(), notes, month);
            return month[0] != null && month[0].releaseList != null;
        }, 10000));
        TabLayout tabs = notes[0].getBinding().tabLayout;
        assertEquals(2, tabs.getTabCount());
        assertEquals("February 2027", tabs.getTabAt(0).getText().toString());
        assertEquals(1, month[0].releaseList.size());

        // This clicks the second tab on the releases screen's own tab layout, which brings up a
        // ReleaseNotesFragment whose "type" argument is "release".
        releases.binding.tabLayout.getTabAt(1).view.performClick();
        ReleaseNotesFragment[] released = new ReleaseNotesFragment[1];
        assertTrue(idle(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // The loop keeps the last matching fragment at the top level, and the wait ends
                // only once that fragment shows 4 month tabs.
                if (f instanceof ReleaseNotesFragment && "release".equals(f.getArguments().getString("type"))) {
                    released[0] = (ReleaseNotesFragment) f;
                }
            }
            return released[0] != null && released[0].getBinding().tabLayout.getTabCount() == 4;
        }, 10000));
        assertEquals("January 2026", released[0].getBinding().tabLayout.getTabAt(0).getText().toString());
    }

    /**
     * Depth-first search over a manager and the child managers of added fragments, keeping only
     * the first fragment of each type found. Fragments that are not added are skipped, because
     * asking such a fragment for its child manager can throw IllegalStateException.
     */
    private static void find(FragmentManager fm, ReleaseNotesFragment[] notes, ReleaseListFragment[] month) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ReleaseNotesFragment && notes[0] == null) {
                notes[0] = (ReleaseNotesFragment) f;
            }
            if (f instanceof ReleaseListFragment && month[0] == null) {
                month[0] = (ReleaseListFragment) f;
            }
            if (f.isAdded()) {
                find(f.getChildFragmentManager(), notes, month);
            }
        }
    }
}
