/*
 * Robolectric tests of the content detail screen against a running backend, each starting signed
 * in through the base class's @Before. Every test opens the screen with openDetail, which waits
 * for the detail to arrive, then acts through clicks or touches and polls with waitFor while the
 * paused main looper is idled. The download tests share queueDownload, which registers an AVC
 * decoder, walks the track dialog and reads the service intents the activity starts through
 * nextDownloadServiceStart. The rental test first replaces the backend with one holding SECRET, so
 * that rent can sign the payment answer the backend verifies.
 */
package com.selvoto.talkiesapp.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.home.HomeTest;
import com.selvoto.talkiesapp.model.ContentDetailModel;
import com.selvoto.talkiesapp.model.ContentItemModel;
import com.selvoto.talkiesapp.player.DemoDownloadService;
import com.selvoto.talkiesapp.player.PlayerActivity;
import com.selvoto.talkiesapp.view.detail.ContentDetailActivity;
import com.selvoto.talkiesapp.view.main.MainActivity;
import com.selvoto.talkiesapp.view.subscription.SubscriptionActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HexFormat;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodecList;

import app.di.SingletonProvider;
import app.download.DownloadUtils;
import app.ui.home.ContentAdapter;
import stub.backend.BackendServer;

/** The content detail screen: load by slug, watchlist, share, play, rental timer. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ContentDetailTest extends SignedInTestBase {
    /**
     * Key shared by restartBackendWithKnownSecret, which starts the backend with it, and rent,
     * which signs the payment with it; if the two differ, rent's signature does not match the
     * backend's key.
     */
    private static final String SECRET = "detail-test-secret";

    @Test
    public void loadsTheDetailBySlugAndBindsTitleAndDescription() throws Exception {
        ContentDetailActivity activity = openDetail("paper-boats");
        assertEquals("paper-boats", activity.contentDetail.getSlug());
        assertEquals("Paper Boats", activity.binding.titleText.getText().toString());
        assertTrue(activity.binding.descriptionText.getText().toString().contains("Two brothers race paper boats"));
    }

    @Test
    public void watchlistButtonAddsAndThenRemovesOnTheServer() throws Exception {
        ContentDetailActivity activity = openDetail("paper-boats");
        assertFalse(activity.isWatchListed);
        activity.binding.watchlistButton.performClick();
        // Polls the server first, so the add is known to be stored before the screen's flag is
        // checked; quietly turns a failed request into false and another poll.
        waitFor(quietly(() -> detail("paper-boats").get("is_watchlisted").getAsBoolean()));
        waitFor(() -> activity.isWatchListed);

        // The second click must toggle back: both the stored flag and the screen's flag are
        // expected to return to false.
        activity.binding.watchlistButton.performClick();
        waitFor(quietly(() -> !detail("paper-boats").get("is_watchlisted").getAsBoolean()));
        waitFor(() -> !activity.isWatchListed);
    }

    @Test
    public void shareSendsTheWatchLinkOfTheSlug() throws Exception {
        ContentDetailActivity activity = openDetail("paper-boats");
        activity.binding.playButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Uses contains rather than equals, so the shared text may carry more than the link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://streaming.example/watch/paper-boats"));
    }

    @Test
    public void playOpensThePlayerForPlayableContentAndSubscriptionOtherwise() throws Exception {
        ContentDetailActivity free = openDetail("paper-boats");
        // shownText finds the visible view saying exactly Play, and tap delivers a real touch, so
        // a hidden or covered button fails the test.
        tap(shownText(free.binding.getRoot(), "Play"));
        Intent player = shadowOf(free).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        ContentDetailModel sent = (ContentDetailModel) player.getSerializableExtra("content_detail");
        assertEquals("paper-boats", sent.getSlug());
        assertTrue(sent.getMediaUrl().endsWith("media/paper-boats/index.m3u8"));

        ContentDetailActivity paid = openDetail("salt-roads");
        // Compared to Boolean.FALSE so that a missing flag (null) fails here rather than passing.
        assertEquals(Boolean.FALSE, paid.contentDetail.isAvailableForPlay());
        tap(shownText(paid.binding.getRoot(), "Play"));
        Intent subscribe = shadowOf(paid).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), subscribe.getComponent().getClassName());
        assertEquals("salt-roads", subscribe.getStringExtra("slug"));

        // A series plays its first episode: the episode list is fetched, then that episode's detail.
        ContentDetailActivity series = openDetail("kitchen-wars");
        tap(shownText(series.binding.getRoot(), "Play"));
        // The series start waits on two fetches, so the player start is polled; peek leaves the
        // intent queued for the next line to take.
        waitFor(() -> shadowOf(series).peekNextStartedActivity() != null);
        Intent episode = shadowOf(series).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), episode.getComponent().getClassName());
        assertEquals("kitchen-wars-s1e1", ((ContentDetailModel) episode.getSerializableExtra("content_detail")).getSlug());
    }

    @Test
    public void tappingAnEpisodeInTheSeasonTabOpensItsDetail() throws Exception {
        ContentDetailActivity series = openDetail("kitchen-wars");
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // frames: the tab pages lay out
            return episodeTile(series.binding.getRoot()) != null;
        });
        tap(episodeTile(series.binding.getRoot()));
        Intent opened = shadowOf(series).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The extra key content_tem is the same one openDetail uses to start this screen.
        assertEquals("kitchen-wars-s1e1", ((ContentItemModel) opened.getSerializableExtra("content_tem")).getSlug());
    }

    /** The first episode tile of the Season tab (a row of the season's episodes), once the rows have loaded. */
    private static View episodeTile(View view) {
        // Depth-first search: the first RecyclerView whose adapter is a ContentAdapter decides;
        // its first child is the tile, and with no children yet it yields null, so the search goes
        // on and the caller polls again.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ContentAdapter) {
            return ((RecyclerView) view).getChildCount() > 0 ? ((RecyclerView) view).getChildAt(0) : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View tile = episodeTile(((ViewGroup) view).getChildAt(i));
            if (tile != null) {
                return tile;
            }
        }
        return null;
    }

    @Test
    public void rentalTimerShowsTimeLeftOnlyWhileARentalRuns() throws Exception {
        restartBackendWithKnownSecret();
        ContentDetailActivity activity = openDetail("red-horizon");
        // Waiting for rental first means the GONE check runs after the rental state is known, not
        // before it was fetched.
        waitFor(() -> activity.rental != null);
        assertEquals(View.GONE, activity.binding.rentalTimeText.getVisibility());

        rent("red-horizon", "rent-48h");
        // Cleared so that the wait below only passes on the detail fetched after the rental, not
        // on the one loaded at open.
        activity.contentDetail = null;
        activity.loadContentDetail();
        waitFor(() -> activity.contentDetail != null && activity.contentDetail.getRentalInfo().getTimeLeft() > 0);
        waitFor(() -> activity.binding.rentalTimeText.getVisibility() == View.VISIBLE);
        assertTrue(activity.binding.rentalTimeText.getText().toString(),
                activity.binding.rentalTimeText.getText().toString().matches("47 h : 59 mins|48 h : 00 mins"));
    }

    @Test
    public void downloadButtonQueuesTheTitleWithDemoDownloadService() throws Exception {
        ContentDetailActivity activity = openDetail("paper-boats");
        Intent add = queueDownload(activity);
        assertEquals(DownloadService.ACTION_ADD_DOWNLOAD, add.getAction());
        DownloadRequest request = add.getParcelableExtra(DownloadService.KEY_DOWNLOAD_REQUEST);
        assertEquals("paper-boats", request.id);
        assertEquals(activity.contentDetail.getMediaUrl(), request.uri.toString());

        ContentDetailActivity notInPlan = openDetail("salt-roads");
        notInPlan.binding.downloadButton.performClick();
        // nextDownloadServiceStart drains the queue; null means no DemoDownloadService start
        // followed the click for a title outside the plan.
        assertNull(nextDownloadServiceStart(notInPlan));
    }

    @Test
    public void downloadedTitleIsListedAndATapOnItsRowPlaysIt() throws Exception {
        Intent add = queueDownload(openDetail("kitchen-wars-s1e1"));
        // Android runs the download service the app started; the stand-in backend serves the episode's stream.
        Robolectric.buildService(DemoDownloadService.class, add).create().startCommand(0, 1);
        // quietly absorbs the IOException and the NullPointerException thrown while the index has
        // no entry yet, so polling continues until the state is completed.
        waitFor(quietly(() -> DownloadUtils.downloadManagerInstance.getDownloadIndex()
                .getDownload("kitchen-wars-s1e1").state == Download.STATE_COMPLETED));

        MainActivity main = HomeTest.signedIn();
        RecyclerView rows = HomeTest.tap(main, R.id.navigation_downloads).requireView().findViewById(R.id.recyclerView);
        // The list fills asynchronously; exactly one row is expected.
        waitFor(() -> rows.getChildCount() == 1);
        // The user taps the row's title (not its poster).
        tap(shownText(rows, "Mise en Place"));
        assertEquals(PlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the detail's Download button and picks the 360p track in the dialog; answers the service intent that follows. */
    private static Intent queueDownload(ContentDetailActivity activity) throws InterruptedException {
        // The device's H.264 decoder (Robolectric has none), so the stream's 360p track is one it can play.
        CodecProfileLevel main30 = new CodecProfileLevel();
        // Main profile at level 3, with a 1920x1080 format and a flexible YUV colour format; the
        // decoder is added to ShadowMediaCodecList, so later codec queries in this test see it.
        main30.profile = CodecProfileLevel.AVCProfileMain;
        main30.level = CodecProfileLevel.AVCLevel3;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                        .setProfileLevels(new CodecProfileLevel[] {main30})
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());
        activity.binding.downloadButton.performClick();
        // The click first starts DemoDownloadService with ACTION_INIT; the track dialog is awaited
        // afterwards.
        assertEquals(DownloadService.ACTION_INIT, nextDownloadServiceStart(activity).getAction());

        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog tracks = ShadowDialog.getLatestDialog();
        lastCheckable(tracks.getWindow().getDecorView()).performClick(); // the user picks the 360p track
        // button1 is the dialog's positive button, which confirms the picked track.
        tracks.findViewById(android.R.id.button1).performClick();
        // Idling runs the work the confirmation posts, so the add start is queued before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return nextDownloadServiceStart(activity);
    }

    /**
     * Pre-order walk in which each later match replaces the earlier one, so the result is the last
     * CheckedTextView in layout order, or null when there is none.
     */
    private static View lastCheckable(View view) {
        View found = view instanceof CheckedTextView ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = lastCheckable(((ViewGroup) view).getChildAt(i));
                found = child != null ? child : found;
            }
        }
        return found;
    }

    private static Intent nextDownloadServiceStart(ContentDetailActivity activity) {
        Intent started;
        // Other services the activity started are consumed and skipped; the loop ends at the first
        // DemoDownloadService start, or at null once the queue is empty.
        do {
            started = shadowOf(activity).getNextStartedService();
        } while (started != null && !DemoDownloadService.class.getName().equals(started.getComponent().getClassName()));
        return started;
    }

    /** A backend whose payment key secret the test knows, and a new sign-in there. */
    private void restartBackendWithKnownSecret() throws Exception {
        backend.stop();
        // Port 0 lets the system choose a free port, read back through port(). The base URL
        // property is pointed at it before signing in again, because the old token belongs to the
        // stopped server.
        backend = BackendServer.start(0, SECRET);
        System.setProperty(SingletonProvider.BASE_URL_PROPERTY, "http://127.0.0.1:" + backend.port() + BackendServer.PREFIX);
        signIn();
    }

    /** Pays for a rental the way the payment gateway's answer would: a signed order/payment pair. */
    private void rent(String slug, String option) throws Exception {
        JsonObject order = call("POST", "orders", token, "{\"selected_option\":\"" + option + "\",\"media_slug\":\"" + slug + "\"}");
        String orderId = order.get("order_id").getAsString();
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // HMAC-SHA256 keyed with SECRET over the order id, a bar and the payment id, written as
        // lowercase hex; the payment id in the body must be the same pay_1 for the signature to
        // match.
        String signature = HexFormat.of().formatHex(mac.doFinal((orderId + "|pay_1").getBytes(StandardCharsets.UTF_8)));
        JsonObject verified = call("POST", "orders/verify", token, "{\"razorpay_order_id\":\"" + orderId
                + "\",\"razorpay_payment_id\":\"pay_1\",\"razorpay_signature\":\"" + signature + "\"}");
        // The response JSON is the failure message, so a rejected signature shows the server's
        // answer.
        assertTrue(verified.toString(), verified.get("status").getAsBoolean());
    }
}
