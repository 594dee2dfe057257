/*
 * Lists every DASH segment a download needs. getSegments walks each period, adaptation set and
 * representation. It takes the representation's segment index, or loads a chunk index through a
 * ChunkFetchTask run by execute. It then adds the initialization segment, the index segment and
 * each media segment, all as Segment entries with start times in microseconds. One
 * BaseUrlExclusionList, created per builder, picks the base URL used to resolve every request.
 */
package media.dash.chunks;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.dash.BaseUrlExclusionList;
import androidx.media3.exoplayer.dash.DashSegmentIndex;
import androidx.media3.exoplayer.dash.DashWrappingSegmentIndex;
import androidx.media3.exoplayer.dash.manifest.AdaptationSet;
import androidx.media3.exoplayer.dash.manifest.BaseUrl;
import androidx.media3.exoplayer.dash.manifest.DashManifest;
import androidx.media3.exoplayer.dash.manifest.DashManifestParser;
import androidx.media3.exoplayer.dash.manifest.Period;
import androidx.media3.exoplayer.dash.manifest.RangedUri;
import androidx.media3.exoplayer.dash.manifest.Representation;
import androidx.media3.exoplayer.offline.DownloadException;
import androidx.media3.exoplayer.offline.SegmentDownloader;
import androidx.media3.extractor.ChunkIndex;

import androidx.media3.common.util.Util;

import androidx.media3.exoplayer.dash.DashUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class SegmentChunkBuilder extends SegmentDownloader<DashManifest> {
    public final BaseUrlExclusionList cache;

    public SegmentChunkBuilder(MediaItem request, CacheDataSource.Factory manifestFactory, Executor executor) {
        super(request, new DashManifestParser(), manifestFactory, executor, DEFAULT_MAX_MERGED_SEGMENT_START_TIME_DIFF_MS);
        this.cache = new BaseUrlExclusionList();
    }

    @Override
    protected final ArrayList<Segment> getSegments(DataSource dataSourceFactory, DashManifest manifest, boolean ignoreErrors) throws IOException, InterruptedException {
        IOException e;
        ArrayList<Segment> segmentMediaChunks = new ArrayList<>();
        DashManifest dashManifest = (DashManifest) manifest;
        for (int periodIndex = 0; periodIndex < dashManifest.getPeriodCount(); ++periodIndex) {
            Period period = dashManifest.getPeriod(periodIndex);
            // Holds the period start converted to microseconds, matching the getTimeUs values it
            // is added to below.
            long periodStartMs = Util.msToUs(period.startMs);
            // The period length bounds how many segments index.getSegmentCount reports.
            long periodDurationUs = dashManifest.getPeriodDurationUs(periodIndex);
            int adaptationSetIndex = 0;
            while (adaptationSetIndex < period.adaptationSets.size()) {
                AdaptationSet adaptationSet = (AdaptationSet) period.adaptationSets.get(adaptationSetIndex);
                for (int representationIndex = 0; representationIndex < adaptationSet.representations.size(); representationIndex++) {
                    Representation representation = (Representation) adaptationSet.representations.get(representationIndex);
                    DashSegmentIndex index;
                    try {
                        int dataType = adaptationSet.type;
                        index = representation.getIndex();
                        if (index == null) {
                            // The adaptation set type is passed as the ChunkFetchTask int; a null
                            // result from execute leaves index null and falls into the exception
                            // below.
                            ChunkIndex chunkIndex = (ChunkIndex) execute(new ChunkFetchTask(dataSourceFactory, dataType, representation), ignoreErrors);
                            index = chunkIndex == null ? null : new DashWrappingSegmentIndex(chunkIndex, representation.presentationTimeOffsetUs);
                        }
                        if (index == null) {
                            // DownloadException is an IOException, so this is caught by the catch
                            // below and skipped or rethrown like a load failure.
                            throw new DownloadException("Missing segment index");
                        }
                    } catch (IOException e2) {
                        e = e2;
                        // A representation whose index cannot be loaded is skipped when errors are ignored
                        if (ignoreErrors) {
                            continue;
                        }
                        throw e;
                    }
                    long segmentCount = index.getSegmentCount(periodDurationUs);
                    if (segmentCount == -1) {
                        // Thrown outside the try, so it stops the whole listing even when
                        // ignoreErrors is true.
                        throw new DownloadException("Unbounded segment index");
                    }
                    BaseUrl cachedFormat = this.cache.selectBaseUrl(representation.baseUrls);
                    // mimeType holds the chosen base URL string, which buildDataSpec uses to
                    // resolve the relative URIs.
                    String mimeType = cachedFormat.url;
                    RangedUri initUri = representation.getInitializationUri();
                    if (initUri != null) {
                        DataSpec initChunk = DashUtil.buildDataSpec(representation, mimeType, initUri, 0);
                        // Initialization and index segments take the period start as their start
                        // time, not a per-segment time.
                        segmentMediaChunks.add(new Segment(periodStartMs, initChunk));
                    }
                    RangedUri indexUri = representation.getIndexUri();
                    if (indexUri != null) {
                        DataSpec indexChunk = DashUtil.buildDataSpec(representation, mimeType, indexUri, 0);
                        segmentMediaChunks.add(new Segment(periodStartMs, indexChunk));
                    }
                    long firstSegmentNum = index.getFirstSegmentNum();
                    // Example: first segment number 5 and count 3 give last 5 + 3 - 1 = 7, so
                    // segments 5, 6 and 7 are added.
                    long lastSegmentNum = (firstSegmentNum + segmentCount) - 1;
                    for (long segmentNum = firstSegmentNum; segmentNum <= lastSegmentNum; ++segmentNum) {
                        // Each media segment starts at its own index time plus the period start.
                        segmentMediaChunks.add(new Segment(index.getTimeUs(segmentNum) + periodStartMs, DashUtil.buildDataSpec(representation, mimeType, index.getSegmentUrl(segmentNum), 0)));
                    }
                }
                adaptationSetIndex++;
            }
        }
        return segmentMediaChunks;
    }
}
