package app.download;

import A0.A_2;
import A0.B0_2;
import A0.Q_2;
import A0.U_2;
import A0.W_2;
import A0.b0_2;
import A0.d0_2;
import A0.e0_2;
import A0.f0_2;
import A0.g0_2;
import A0.q0_2;
import A0.w0_2;
import A0.y0_2;

import J0.F_2;

import X0.k0_2;

import a1.v_2;

import app.analytics.AnalyticsLogger;
import app.detail.ActivityHolder;
import preview.SubscriptionBinding;

import android.util.Log;
import android.util.SparseBooleanArray;

import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.model.ContentDetailModel;
import com.selvoto.talkiesapp.player.PlayerActivity;
import com.selvoto.talkiesapp.player.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * One listener class serves three targets chosen by kind: 0 expects a PlayerActivity, 1 a
 * VideoPlayerActivity, and any other value a SubscriptionBinding wherever a callback uses the
 * target. The target must match the kind, or the cast in that callback throws ClassCastException.
 * Callbacks whose every branch only returns do nothing for any kind.
 */
public final class PlayerEventListener implements f0_2 {
    public final int kind;
    public final Object target;

    public PlayerEventListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void A(A0.i_2 cueGroup) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void B() {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void C(List list) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void D(int value, boolean flag) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void F(A0.t_2 surfaceSize) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    /**
     * Only kind 0 reacts to a parameter change. The value from x() is read before Z() so it can be
     * passed to i(5, ...) afterwards, and it is 0 when there is no player. The player field is
     * read again and null-checked before each step, so each step is skipped on its own.
     */
    @Override
    public final void G(w0_2 trackSelectionParameters) {
        switch (this.kind) {
            case 0:
                M3.b_2.s(trackSelectionParameters, "parameters");
                Log.e("VideoScreen", "onTrackSelectionParametersChanged");
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                F_2 player = playerActivity.player;
                long position = player != null ? player.x() : 0L;
                F_2 player2 = playerActivity.player;
                if (player2 != null) {
                    player2.Z();
                }
                A0.k_2 basePlayer = playerActivity.player;
                if (basePlayer != null) {
                    basePlayer.i(5, position);
                }
                F_2 player3 = playerActivity.player;
                if (player3 != null) {
                    player3.M();
                    player3.U(true);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void H(J0.m_2 playbackException) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void I(int width, int height) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void L(b0_2 playlistMetadata) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void N(boolean flag) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void a(C0.c_2 cue) {
        switch (this.kind) {
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void b(W_2 metadata) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    /**
     * Only kind 1 uses the size, and only to log videoSize.b.
     */
    @Override
    public final void c(B0_2 videoSize) {
        switch (this.kind) {
            case 1:
                M3.b_2.s(videoSize, "videoSize");
                Log.d("VideoPlayerActivity", "video size " + videoSize.b);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void e(boolean flag) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void f(int value) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void g(int reason, g0_2 positionInfo, g0_2 positionInfo2) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void h(boolean flag) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void k(Q_2 mediaItem, int reason) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void l(int value, boolean flag) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void m(e0_2 playbackMode) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void n(d0_2 playbackParameters) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    /**
     * Kind 0 acts only on state 4, by calling playNextEpisode. Kind 1 logs states 1 to 4 and also
     * restarts playback on 4. It logs any other value as unknown.
     */
    @Override
    public final void o(int state) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                if (state == 4) {
                    ((PlayerActivity) target).playNextEpisode();
                    return;
                }
                return;
            case 1:
                if (state == 1) {
                    Log.d("VideoPlayerActivity", "player idle state");
                    return;
                }
                if (state == 2) {
                    Log.d("VideoPlayerActivity", "player buffering state");
                    return;
                }
                if (state == 3) {
                    Log.d("VideoPlayerActivity", "player ready state");
                    return;
                } else if (state != 4) {
                    Log.d("VideoPlayerActivity", "player unknown state");
                    return;
                } else {
                    Log.d("VideoPlayerActivity", "player end state");
                    ((VideoPlayerActivity) target).restartPlayback();
                    return;
                }
            // Kind 2 has no case in this callback, so it lands here with every kind other than 0
            // and 1. That means it needs a SubscriptionBinding target.
            default:
                if (state == 1) {
                    Log.d("TvPreviewPlayer", "Trailer player idle state");
                    return;
                }
                if (state == 2) {
                    Log.d("TvPreviewPlayer", "Trailer player buffering state");
                    return;
                }
                if (state == 3) {
                    Log.d("TvPreviewPlayer", "Trailer player ready state");
                    return;
                }
                if (state != 4) {
                    Log.d("TvPreviewPlayer", "Trailer player unknown state");
                    return;
                }
                Log.d("TvPreviewPlayer", "Trailer player end state");
                // A null holder means the end state reaches no activity.
                ActivityHolder activityHolder = (ActivityHolder) ((SubscriptionBinding) target).holder;
                if (activityHolder != null) {
                    activityHolder.activity.onTrailerFinished();
                }
                return;
        }
    }

    /**
     * Kinds 0 and 1 compare against the last tracks value they stored and store the new one, so a
     * repeated value is handled only once.
     */
    @Override
    public final void p(y0_2 tracks) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                M3.b_2.s(tracks, "tracks");
                PlayerActivity playerActivity = (PlayerActivity) target;
                // This is a reference comparison, so an equal but new tracks object is still
                // processed and can show its toasts again.
                if (tracks != playerActivity.selectionMode) {
                    // A toast is shown when a(n) is true and d(n, true) is false, for type 2 with
                    // the video message and type 1 with the audio message. Both can show for one
                    // tracks value.
                    if (tracks.a(2) && !tracks.d(2, true)) {
                        playerActivity.showToast(R.string.unsupported_video);
                    }
                    if (tracks.a(1) && !tracks.d(1, true)) {
                        playerActivity.showToast(R.string.unsupported_audio);
                    }
                    playerActivity.selectionMode = tracks;
                    return;
                }
                return;
            case 1:
                M3.b_2.s(tracks, "tracks");
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) target;
                // Kind 1 uses M3.b_2.f instead of reference equality. The cache is written below
                // even when playerBuilder is null, so a later matching tracks value then does
                // nothing.
                if (!M3.b_2.f(tracks, videoPlayerActivity.mediaItemCache)) {
                    v_2 trackSelectorParameters = videoPlayerActivity.playerBuilder;
                    if (trackSelectorParameters != null) {
                        HashMap hashMap = new HashMap();
                        a1.u_2 mappedTrackInfo = trackSelectorParameters.c;
                        int rendererCount = mappedTrackInfo != null ? mappedTrackInfo.a : 0;
                        // Keeps the largest value seen for each key among supported video formats.
                        for (int rendererIndex = 0; rendererIndex < rendererCount; rendererIndex++) {
                            Integer groupCount = null;
                            k0_2 trackGroupArray = mappedTrackInfo != null ? mappedTrackInfo.c[rendererIndex] : null;
                            // Renderers of type 1, 2 or 3 pass when their group array is absent or
                            // non-empty. Only type 2 is scanned for formats.
                            if ((trackGroupArray == null || trackGroupArray.a != 0) && ((mappedTrackInfo != null && mappedTrackInfo.b[rendererIndex] == 2) || ((mappedTrackInfo != null && mappedTrackInfo.b[rendererIndex] == 1) || (mappedTrackInfo != null && mappedTrackInfo.b[rendererIndex] == 3)))) {
                                Integer rendererType = mappedTrackInfo != null ? Integer.valueOf(mappedTrackInfo.b[rendererIndex]) : null;
                                k0_2 trackGroupArray2 = mappedTrackInfo != null ? mappedTrackInfo.c[rendererIndex] : null;
                                if (trackGroupArray2 != null) {
                                    groupCount = trackGroupArray2.a;
                                }
                                M3.b_2.p(groupCount);
                                int groupTotal = groupCount;
                                if (rendererType != null && rendererType.intValue() == 2) {
                                    for (int groupIndex = 0; groupIndex < groupTotal; groupIndex++) {
                                        q0_2 trackGroup = trackGroupArray2.a(groupIndex);
                                        for (int trackIndex = 0; trackIndex < trackGroup.a; trackIndex++) {
                                            // Only tracks whose e entry has 4 in its low three
                                            // bits feed the map.
                                            if ((mappedTrackInfo.e[rendererIndex][groupIndex][trackIndex] & 7) == 4) {
                                                A_2 trackFormat = trackGroupArray2.a(groupIndex).d[trackIndex];
                                                int key = trackFormat.F;
                                                boolean hasEntries = !hashMap.isEmpty();
                                                int value = trackFormat.h;
                                                if (hasEntries && hashMap.containsKey(key)) {
                                                    // Worked example: formats with F 720 and h 1500000,
                                                    // then 2500000, then 1800000, leave 2500000 under
                                                    // 720. A null stored value counts as 0.
                                                    Number stored = (Integer) hashMap.get(key);
                                                    if (stored == null) {
                                                        stored = 0;
                                                    }
                                                    if (stored.intValue() > value) {
                                                        Number storedAgain = (Integer) hashMap.get(key);
                                                        if (storedAgain == null) {
                                                            storedAgain = 0;
                                                        }
                                                        value = storedAgain.intValue();
                                                    }
                                                    hashMap.put(key, value);
                                                } else {
                                                    hashMap.put(key, value);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Applies the value recorded under 720 to the selector for every video renderer.
                        if (hashMap.containsKey(720)) {
                            Integer maxValue = (Integer) hashMap.get(720);
                            if (maxValue != null) {
                                int intValue = maxValue.intValue();
                                a1.p_2 trackSelector = videoPlayerActivity.playerBuilder;
                                if (trackSelector != null) {
                                    a1.u_2 mappedTrackInfo2 = trackSelector.c;
                                    a6.a_2 indices = Y4.h_2.L(0, mappedTrackInfo2 != null ? mappedTrackInfo2.a : 0);
                                    ArrayList arrayList = new ArrayList();
                                    a6.b_2 iterator = indices.iterator();
                                    while (iterator.c) {
                                        Object next = iterator.a();
                                        int index = ((Number) next).intValue();
                                        F_2 player = videoPlayerActivity.player;
                                        // An index is kept only while a player exists and
                                        // g[index].b is 2. g0() runs before each of these reads.
                                        if (player != null) {
                                            player.g0();
                                            if (player.g[index].b == 2) {
                                                arrayList.add(next);
                                            }
                                        }
                                    }
                                    ArrayList arrayList2 = new ArrayList(M5.i_2.R(arrayList));
                                    Iterator it2 = arrayList.iterator();
                                    while (it2.hasNext()) {
                                        int videoRendererIndex = ((Number) it2.next()).intValue();
                                        // Each pass starts from the selector's current parameters,
                                        // so each video renderer's change builds on the one
                                        // applied before it. If the renderer index is set in R, it
                                        // is removed before h takes the value found under 720.
                                        a1.h_2 builder = trackSelector.i().b();
                                        SparseBooleanArray sparseBooleanArray = builder.R;
                                        if (sparseBooleanArray.get(videoRendererIndex)) {
                                            sparseBooleanArray.delete(videoRendererIndex);
                                        }
                                        builder.j();
                                        builder.h = intValue;
                                        trackSelector.d(new a1.i_2(builder));
                                        arrayList2.add(L5.l_2.a);
                                    }
                                }
                            }
                        }
                    }
                    videoPlayerActivity.mediaItemCache = tracks;
                    return;
                }
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void q(boolean flag) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void u(int value) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    /**
     * For kind 0, error code 1002 calls h with v(), -9223372036854775807L and false, then M(), and
     * is not reported to analytics. Every other code is logged with title and slug. Each falls
     * back to "" when the detail or its field is null.
     */
    @Override
    public final void v(J0.m_2 playbackException) {
        int kind = this.kind;
        Object target = this.target;
        String contentSlug = "";
        switch (kind) {
            case 0:
                M3.b_2.s(playbackException, "error");
                if (playbackException.a == 1002) {
                    F_2 player = ((PlayerActivity) target).player;
                    if (player != null) {
                        player.h(player.v(), -9223372036854775807L, false);
                    }
                    F_2 player2 = ((PlayerActivity) target).player;
                    if (player2 != null) {
                        player2.M();
                    }
                } else {
                    PlayerActivity playerActivity = (PlayerActivity) target;
                    AnalyticsLogger analyticsLogger = playerActivity.analyticsHelper;
                    // With no analyticsHelper, the callback ends in Q0 and a thrown exception
                    // rather than skipping the log. Kind 1 does the same after writing its debug
                    // line.
                    if (analyticsLogger == null) {
                        M3.b_2.Q0("analyticsHelper");
                        throw null;
                    }
                    ContentDetailModel contentDetailModel = playerActivity.contentDetail;
                    String title;
                    if (contentDetailModel == null || (title = contentDetailModel.getTitle()) == null) {
                        title = "";
                    }
                    ContentDetailModel contentDetailModel2 = playerActivity.contentDetail;
                    if (contentDetailModel2 != null) {
                        String slug = contentDetailModel2.getSlug();
                        if (slug != null) {
                            contentSlug = slug;
                        }
                    }
                    analyticsLogger.logPlayerError(title, contentSlug, playbackException.getMessage());
                }
                return;
            case 1:
                M3.b_2.s(playbackException, "error");
                Log.d("VideoPlayerActivity", "onPlayerError " + playbackException.getMessage());
                AnalyticsLogger analyticsLogger = ((VideoPlayerActivity) target).analyticsHelper;
                if (analyticsLogger != null) {
                    VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) target;
                    ContentDetailModel contentDetailModel = videoPlayerActivity.contentDetail;
                    String contentTitle = "";
                    if (contentDetailModel != null) {
                        String title = contentDetailModel.getTitle();
                        if (title == null) {
                            title = "";
                        }
                        contentTitle = title;
                    }
                    ContentDetailModel contentDetailModel2 = videoPlayerActivity.contentDetail;
                    if (contentDetailModel2 != null) {
                        String slug = contentDetailModel2.getSlug();
                        contentSlug = slug != null ? slug : "";
                    }
                    analyticsLogger.logPlayerError(contentTitle, contentSlug, playbackException.getMessage());
                    return;
                }
                M3.b_2.Q0("analyticsHelper");
                throw null;
            case 2:
                return;
            // Any error during a trailer is handled like its end state: the holder's activity gets
            // onTrailerFinished, and a null holder does nothing.
            default:
                M3.b_2.s(playbackException, "error");
                Log.d("TvPreviewPlayer", "Trailer player Error");
                ActivityHolder activityHolder = (ActivityHolder) ((SubscriptionBinding) target).holder;
                if (activityHolder != null) {
                    activityHolder.activity.onTrailerFinished();
                    return;
                }
                return;
        }
    }

    @Override
    public final void y(int value) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void z(U_2 playbackInfo) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }
}
