/*
 * Starts PlayerActivity from the intent that a detail screen's Play tap builds for a free title,
 * then compares the playback position with the marker stored on the server. Tests move the player
 * with seekTo and drive its lifecycle through ActivityController. They read the marker back
 * through detail(), which reports whole seconds while the player works in milliseconds. Helpers
 * and the signed-in token come from SignedInTestBase.
 */
package com.selvoto.talkiesapp.player;

import static com.selvoto.talkiesapp.detail.SignedInTestBase.quietly;
import static com.selvoto.talkiesapp.detail.SignedInTestBase.shownText;
import static com.selvoto.talkiesapp.detail.SignedInTestBase.tap;
import static com.selvoto.talkiesapp.detail.SignedInTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.selvoto.talkiesapp.detail.SignedInTestBase;
import com.selvoto.talkiesapp.view.detail.ContentDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** The player's logic around the renderer: resume at the server's marker, the marker heartbeat, the screen limit. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PlayerTest extends SignedInTestBase {

    /** The intent the detail screen's Play starts for a free title. */
    private static Intent playIntent() throws Exception {
        // The detail screen is opened first, so the intent carries whatever the real Play tap
        // adds, including the stored marker.
        ContentDetailActivity detail = openDetail("paper-boats");
        tap(shownText(detail.binding.getRoot(), "Play"));
        // Each call builds a new detail activity and takes the activity it started.
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void playerResumesAtTheMarkerAndSendsThePositionOnStop() throws Exception {
        // The marker is set in seconds: 90 becomes 90_000 ms in the player.
        call("POST", "markers", token, "{\"media_slug\":\"paper-boats\",\"marker\":90}");
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, playIntent()).setup();
        PlayerActivity player = controller.get();
        assertEquals(90_000L, player.player.getCurrentPosition());

        player.player.seekTo(125_400L);
        controller.recreate(); // a rotation: the saved position wins over the marker the intent carries
        assertEquals(125_400L, controller.get().player.getCurrentPosition());
        // Stopping sends the position, and 125_400 ms is stored as marker 125, with the fraction
        // dropped.
        controller.pause().stop();
        waitFor(quietly(() -> detail("paper-boats").get("marker").getAsLong() == 125L));
    }

    @Test
    public void skipIntroFollowsThePositionAgainWhenTheUserComesBack() throws Exception {
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, playIntent()).setup();
        View skipIntro = controller.get().getBinding().secondaryAction;
        waitFor(() -> skipIntro.getVisibility() == View.VISIBLE); // the title's intro runs to 85 s
        controller.pause().stop(); // the user leaves the app and comes back
        // After coming back, a seek past the intro must hide the button again, so the position is
        // still being followed after the restart.
        controller.start().resume();
        controller.get().player.seekTo(100_000L);
        waitFor(() -> skipIntro.getVisibility() == View.GONE);
    }

    @Test
    public void streamLimitAnswerShowsTheServersMessageAndClosesThePlayer() throws Exception {
        // The same free user (one screen) watches on a second device first: the app's own marker call from there.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("selvoto-prefs", Context.MODE_PRIVATE);
        // signInAs(googleId) gives a second token for the same account, used as another device's
        // session; it is stored under the key the app reads.
        prefs.edit().putString("auth_token", signInAs(googleId)).commit();
        ActivityController<PlayerActivity> otherDevice = Robolectric.buildActivity(PlayerActivity.class, playIntent()).setup();
        otherDevice.get().player.seekTo(10_000L);
        otherDevice.pause().stop();
        // 10_000 ms is stored as marker 10.
        waitFor(quietly(() -> detail("paper-boats").get("marker").getAsLong() == 10L));

        prefs.edit().putString("auth_token", token).commit();
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, playIntent()).setup();
        controller.get().player.seekTo(50_000L);
        controller.pause().stop();
        waitFor(() -> controller.get().contentDetailViewModel.ratingLiveData.getValue() != null);

        // Starting again makes a marker call while the account's one screen is taken by the other
        // session. The player shows the server's message and finishes.
        controller.start();
        waitFor(() -> controller.get().isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("most screens"));
        // The refused call left the other session's marker, 10, in place instead of 50.
        assertEquals(10L, detail("paper-boats").get("marker").getAsLong());
    }
}
