/*
 * Turns Media3 player callbacks into screen behaviour. When playback ends, kind 0 starts the next
 * episode, kind 1 restarts playback and any other kind tells the holder's activity the trailer
 * finished. Errors are retried from the default position (kind 0, code 1002), reported to
 * analytics with the content's slug and title, or end the trailer. Track changes raise
 * unsupported-format toasts for kind 0 and, for kind 1, cap the video bitrate using formats at
 * height 720. Acting branches read the target's player, track selector, content detail or logger,
 * and the track branches keep the latest Tracks there to skip repeats.
 */
package app.download;

import app.analytics.AnalyticsLogger;
import app.detail.ActivityHolder;
import app.player.TrailerPlayerHolder;

import android.util.Log;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.model.ContentDetailModel;
import com.selvoto.talkiesapp.player.PlayerActivity;
import com.selvoto.talkiesapp.player.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * One listener class serves three targets chosen by kind: 0 expects a PlayerActivity, 1 a
 * VideoPlayerActivity, and any other value a TrailerPlayerHolder wherever a callback uses the
 * target. The target must match the kind, or the cast in that callback throws ClassCastException.
 * Callbacks whose every branch only returns do nothing for any kind.
 */
public final class PlayerEventListener implements Player.Listener {
    /**
     * Fixed at construction and switched on in every callback, so an instance never changes
     * behaviour between events.
     */
    public final int kind;
    /**
     * Typed as Object and cast only inside the callbacks that use it. A wrong target therefore
     * goes unnoticed until such a callback fires.
     */
    public final Object target;

    public PlayerEventListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onRenderedFirstFrame() {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCues(List list) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDeviceVolumeChanged(int value, boolean flag) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    /**
     * Only kind 0 reacts to a parameter change. The position is read before stop() so it can be
     * passed to seekTo afterwards, and it is 0 when there is no player. The player field is
     * read again and null-checked before each step, so each step is skipped on its own.
     */
    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(trackSelectionParameters, "parameters");
                Log.e("VideoScreen", "onTrackSelectionParametersChanged");
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                ExoPlayer player = playerActivity.player;
                // For example, with the player at 95000 ms it is stopped, sought back to 95000 and
                // prepared again, so playback resumes near where it was instead of at 0.
                long position = player != null ? player.getCurrentPosition() : 0L;
                ExoPlayer player2 = playerActivity.player;
                if (player2 != null) {
                    // stop() leaves the player idle with its media still set. That is why
                    // prepare() must follow before playback can resume.
                    player2.stop();
                }
                ExoPlayer basePlayer = playerActivity.player;
                if (basePlayer != null) {
                    basePlayer.seekTo(position);
                }
                ExoPlayer player3 = playerActivity.player;
                if (player3 != null) {
                    player3.prepare();
                    // Playback starts as soon as preparation reaches the ready state, even if the
                    // player was paused before the parameter change.
                    player3.setPlayWhenReady(true);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata playlistMetadata) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onIsLoadingChanged(boolean flag) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCues(CueGroup cue) {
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
    public final void onMetadata(Metadata metadata) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    /**
     * Only kind 1 uses the size, and only to log its height.
     */
    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        switch (this.kind) {
            case 1:
                Intrinsics.checkNotNullParameter(videoSize, "videoSize");
                Log.d("VideoPlayerActivity", "video size " + videoSize.height);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean flag) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onRepeatModeChanged(int value) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean flag) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean flag, int value) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands playbackMode) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // State 4 is Player.STATE_ENDED. Kind 0 ignores idle, buffering and ready.
                if (state == 4) {
                    ((PlayerActivity) target).playNextEpisode();
                    return;
                }
                return;
            case 1:
                // Kind 1 turns states 1 to 4 into log lines and logs any other value as unknown.
                // Only the end state (4) also acts, by calling restartPlayback on the activity.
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
            // and 1. That means it needs a TrailerPlayerHolder target.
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
                // The holder field is cast to ActivityHolder. When it is null, the end is only
                // logged and no activity is notified.
                ActivityHolder activityHolder = (ActivityHolder) ((TrailerPlayerHolder) target).holder;
                if (activityHolder != null) {
                    activityHolder.activity.onTrailerFinished();
                }
                return;
        }
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(tracks, "tracks");
                PlayerActivity playerActivity = (PlayerActivity) target;
                // The check is by reference, so only the very same Tracks object as last time is
                // skipped. An equal but distinct object runs the support checks again and can
                // repeat the toasts.
                if (tracks != playerActivity.selectionMode) {
                    // A toast is shown when type n is present but not supported, for type 2 with
                    // the video message and type 1 with the audio message. Both can show for one
                    // tracks value.
                    if (tracks.containsType(2) && !tracks.isTypeSupported(2, true)) {
                        playerActivity.showToast(R.string.unsupported_video);
                    }
                    if (tracks.containsType(1) && !tracks.isTypeSupported(1, true)) {
                        playerActivity.showToast(R.string.unsupported_audio);
                    }
                    // Stored only on the changed path, so the next call compares against this
                    // object.
                    playerActivity.selectionMode = tracks;
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(tracks, "tracks");
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) target;
                // Kind 1 uses Intrinsics.areEqual instead of reference equality. The cache is written below
                // even when playerBuilder is null, so a later matching tracks value then does
                // nothing.
                if (!Intrinsics.areEqual(tracks, videoPlayerActivity.mediaItemCache)) {
                    DefaultTrackSelector trackSelectorParameters = videoPlayerActivity.playerBuilder;
                    if (trackSelectorParameters != null) {
                        // Keys are Format heights and values are Format bitrates, both read from
                        // supported video formats below.
                        HashMap hashMap = new HashMap();
                        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelectorParameters.getCurrentMappedTrackInfo();
                        // With no mapped info the count is 0, so the loop is skipped, the map
                        // stays empty and no bitrate is applied.
                        int rendererCount = mappedTrackInfo != null ? mappedTrackInfo.getRendererCount() : 0;
                        // Keeps the largest value seen for each key among supported video formats.
                        for (int rendererIndex = 0; rendererIndex < rendererCount; rendererIndex++) {
                            Integer groupCount = null;
                            TrackGroupArray trackGroupArray = mappedTrackInfo != null ? mappedTrackInfo.getTrackGroups(rendererIndex) : null;
                            // A renderer passes when its group array is non-empty and its type is
                            // video, audio or text (2, 1 or 3). Audio and text renderers pass here
                            // but add nothing, because only type 2 enters the group loop below.
                            if ((trackGroupArray == null || trackGroupArray.length != 0) && ((mappedTrackInfo != null && mappedTrackInfo.getRendererType(rendererIndex) == 2) || ((mappedTrackInfo != null && mappedTrackInfo.getRendererType(rendererIndex) == 1) || (mappedTrackInfo != null && mappedTrackInfo.getRendererType(rendererIndex) == 3)))) {
                                Integer rendererType = mappedTrackInfo != null ? Integer.valueOf(mappedTrackInfo.getRendererType(rendererIndex)) : null;
                                TrackGroupArray trackGroupArray2 = mappedTrackInfo != null ? mappedTrackInfo.getTrackGroups(rendererIndex) : null;
                                if (trackGroupArray2 != null) {
                                    groupCount = trackGroupArray2.length;
                                }
                                // groupCount is null only when mapped info is null, and the loop
                                // bound rules that out, since null mapped info gives a renderer
                                // count of 0.
                                Intrinsics.checkNotNull(groupCount);
                                int groupTotal = groupCount;
                                if (rendererType != null && rendererType.intValue() == 2) {
                                    for (int groupIndex = 0; groupIndex < groupTotal; groupIndex++) {
                                        TrackGroup trackGroup = trackGroupArray2.get(groupIndex);
                                        for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                                            // Only tracks whose support is FORMAT_HANDLED (4 in the
                                            // low three bits) feed the map.
                                            if ((mappedTrackInfo.getTrackSupport(rendererIndex, groupIndex, trackIndex) & 7) == 4) {
                                                Format trackFormat = trackGroupArray2.get(groupIndex).getFormat(trackIndex);
                                                // Format.height and Format.bitrate are
                                                // Format.NO_VALUE (-1) when unknown. Such values are
                                                // keyed and compared like real ones, so -1 can
                                                // appear as a key or a kept value.
                                                int key = trackFormat.height;
                                                boolean hasEntries = !hashMap.isEmpty();
                                                int value = trackFormat.bitrate;
                                                if (hasEntries && hashMap.containsKey(key)) {
                                                    // Worked example: formats with height 720 and bitrate 1500000,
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
                            // Only the entry under 720 is used, whatever other heights the map
                            // holds, and with no 720-line format nothing changes. For example,
                            // {480: 900000, 720: 2500000, 1080: 5000000} caps the max video
                            // bitrate at 2500000.
                            Integer maxValue = (Integer) hashMap.get(720);
                            if (maxValue != null) {
                                int intValue = maxValue.intValue();
                                // The selector field is read again here rather than reusing the
                                // earlier local, with the same null skip.
                                DefaultTrackSelector trackSelector = videoPlayerActivity.playerBuilder;
                                if (trackSelector != null) {
                                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo2 = trackSelector.getCurrentMappedTrackInfo();
                                    // Indices run from 0 up to the renderer count minus one, taken
                                    // from freshly fetched mapped info. With no mapped info the
                                    // range is empty and no parameters are set.
                                    IntRange indices = RangesKt.until(0, mappedTrackInfo2 != null ? mappedTrackInfo2.getRendererCount() : 0);
                                    ArrayList arrayList = new ArrayList();
                                    IntIterator iterator = indices.iterator();
                                    while (iterator.hasNext()) {
                                        Object next = iterator.next();
                                        int index = ((Number) next).intValue();
                                        ExoPlayer player = videoPlayerActivity.player;
                                        // An index is kept only while a player exists and its
                                        // renderer at that index is a video renderer (type 2).
                                        if (player != null) {
                                            if (player.getRendererType(index) == 2) {
                                                arrayList.add(next);
                                            }
                                        }
                                    }
                                    ArrayList arrayList2 = new ArrayList(arrayList.size());
                                    Iterator rendererIterator = arrayList.iterator();
                                    while (rendererIterator.hasNext()) {
                                        int videoRendererIndex = ((Number) rendererIterator.next()).intValue();
                                        // Each pass starts from the selector's current parameters,
                                        // so each video renderer's change builds on the one
                                        // applied before it. The renderer is enabled, and its max
                                        // video bitrate takes the value found under 720.
                                        DefaultTrackSelector.Parameters.Builder builder = trackSelector.getParameters().buildUpon();
                                        builder.setRendererDisabled(videoRendererIndex, false);
                                        builder.setMaxVideoBitrate(intValue);
                                        // Each setParameters call replaces the selector's
                                        // parameters at once, so the next pass reads them back
                                        // through getParameters.
                                        trackSelector.setParameters(builder.build());
                                        arrayList2.add(Unit.INSTANCE);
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
    public final void onSkipSilenceEnabledChanged(boolean flag) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int value) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    /**
     * For kind 0, error code 1002 (behind live window) seeks to the default position and
     * prepares again, and is not reported to analytics. Every other code is logged with title and slug. Each falls
     * back to "" when the detail or its field is null.
     */
    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        int kind = this.kind;
        Object target = this.target;
        // Shared slug default for kinds 0 and 1. It is replaced only when the content detail has a
        // non-null slug.
        String contentSlug = "";
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(playbackException, "error");
                if (playbackException.errorCode == 1002) {
                    // For 1002 the player jumps to the current item's default position and is
                    // prepared again. A missing player skips each step on its own.
                    ExoPlayer player = ((PlayerActivity) target).player;
                    if (player != null) {
                        player.seekToDefaultPosition();
                    }
                    ExoPlayer player2 = ((PlayerActivity) target).player;
                    if (player2 != null) {
                        player2.prepare();
                    }
                } else {
                    PlayerActivity playerActivity = (PlayerActivity) target;
                    AnalyticsLogger analyticsLogger = playerActivity.analyticsHelper;
                    // When analyticsHelper was never set, this throws Kotlin's
                    // UninitializedPropertyAccessException from the callback instead of reporting
                    // the error.
                    if (analyticsLogger == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("analyticsHelper");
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
                    analyticsLogger.logVideoPlaybackFailed(contentSlug, title, playbackException.getMessage());
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(playbackException, "error");
                // Kind 1 logs every error and reports every error code to analytics. Unlike kind
                // 0, it has no special path for 1002.
                Log.d("VideoPlayerActivity", "onPlayerError " + playbackException.getMessage());
                AnalyticsLogger analyticsLogger = ((VideoPlayerActivity) target).analyticsHelper;
                // The logger is tested first and the throw follows the branch, so an unset
                // analyticsHelper ends in the same UninitializedPropertyAccessException as in kind
                // 0.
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
                    analyticsLogger.logVideoPlaybackFailed(contentSlug, contentTitle, playbackException.getMessage());
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("analyticsHelper");
                throw null;
            // Kind 2 and any other kind treat every error as the end of the trailer, notifying the
            // activity through the same onTrailerFinished call used for STATE_ENDED.
            case 2:
            default:
                Intrinsics.checkNotNullParameter(playbackException, "error");
                Log.d("TvPreviewPlayer", "Trailer player Error");
                ActivityHolder activityHolder = (ActivityHolder) ((TrailerPlayerHolder) target).holder;
                if (activityHolder != null) {
                    activityHolder.activity.onTrailerFinished();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAudioSessionIdChanged(int value) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata playbackInfo) {
        switch (this.kind) {
            case 2:
                return;
            default:
                return;
        }
    }
}
