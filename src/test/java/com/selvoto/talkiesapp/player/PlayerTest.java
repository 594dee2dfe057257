package com.selvoto.talkiesapp.player;

import static com.selvoto.talkiesapp.detail.SignedInTestBase.quietly;
import static com.selvoto.talkiesapp.detail.SignedInTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.selvoto.talkiesapp.detail.SignedInTestBase;
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel;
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
        ContentDetailActivity detail = openDetail("paper-boats");
        detail.binding.includesMediaView.performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void playerResumesAtTheMarkerAndSendsThePositionOnStop() throws Exception {
        call("POST", "markers", token, "{\"media_slug\":\"paper-boats\",\"marker\":90}");
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, playIntent()).setup();
        PlayerActivity player = controller.get();
        assertEquals(90_000L, player.player.getCurrentPosition());

        player.player.seekTo(125_400L);
        controller.pause().stop();
        waitFor(quietly(() -> detail("paper-boats").get("marker").getAsLong() == 125L));
    }

    @Test
    public void streamLimitAnswerShowsTheServersMessageAndClosesThePlayer() throws Exception {
        String otherDevice = signInAs(googleId);
        call("POST", "markers", otherDevice, "{\"media_slug\":\"paper-boats\",\"marker\":10}");

        Intent play = playIntent().setClass(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup();
        ContentDetailViewModel viewModel = new ViewModelProvider(controller.get()).get(ContentDetailViewModel.class);
        controller.pause().stop();
        waitFor(() -> viewModel.ratingLiveData.getValue() != null);

        controller.start();
        waitFor(() -> controller.get().isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("most screens"));
        assertEquals(10L, detail("paper-boats").get("marker").getAsLong());
    }
}
