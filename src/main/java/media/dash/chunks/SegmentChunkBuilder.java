package media.dash.chunks;

import mediaitem.RequestContext;

import common.MediaUtil;

import datasource.MediaChunk;

import errors.MediaLoadException;

import extractor.ChunkIndex;

import sources.ChunkSourceFactory;
import sources.DataSourceFactory;

import segments.OffsetSegmentIndex;
import segments.SegmentIndex;

import manifest.AdaptationSet;
import manifest.ChunkParser;
import manifest.DashManifest;
import manifest.MimeInfo;
import manifest.Period;
import manifest.RangedUri;
import manifest.Representation;

import download.AbstractChunkLoader;
import download.Manifest;
import download.TimedChunk;

import selection.SubscriptionBinding;

import com.bumptech.glide.MediaRequests;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Expands a DASH manifest into a flat list of timed chunks: per representation, an optional init
 * chunk, an optional index chunk, then every media segment.
 */
public final class SegmentChunkBuilder extends AbstractChunkLoader {
    public final SubscriptionBinding cache;

    public SegmentChunkBuilder(RequestContext request, ChunkSourceFactory manifestFactory, Executor executor) {
        super(request, new ChunkParser(), manifestFactory, executor);
        this.cache = new SubscriptionBinding(6);
    }

    @Override
    public final ArrayList buildSegments(DataSourceFactory dataSourceFactory, Manifest manifest, boolean ignoreErrors) throws IOException, InterruptedException, ExecutionException {
        IOException e;
        ArrayList<TimedChunk> segmentMediaChunks = new ArrayList<>();
        DashManifest dashManifest = (DashManifest) manifest;
        for (int periodIndex = 0; periodIndex < dashManifest.periods.size(); ++periodIndex) {
            Period period = dashManifest.getPeriod(periodIndex);
            // The period start is converted to microseconds so it can be added to segment times
            // taken from the index.
            long periodStartMs = MediaUtil.msToUs(period.startMs);
            long periodDurationUs = dashManifest.getPeriodDurationUs(periodIndex);
            int adaptationSetIndex = 0;
            while (adaptationSetIndex < period.adaptationSets.size()) {
                AdaptationSet adaptationSet = (AdaptationSet) period.adaptationSets.get(adaptationSetIndex);
                for (int representationIndex = 0; representationIndex < adaptationSet.representations.size(); representationIndex++) {
                    Representation representation = (Representation) adaptationSet.representations.get(representationIndex);
                    SegmentIndex index;
                    try {
                        int dataType = adaptationSet.id;
                        // A cached index avoids a load; otherwise the index is fetched and shifted
                        // by the representation's presentation time offset.
                        index = representation.getCachedIndex();
                        if (index == null) {
                            ChunkIndex chunkIndex = (ChunkIndex) loadChunk(new ChunkFetchTask(dataSourceFactory, dataType, representation), ignoreErrors);
                            index = chunkIndex == null ? null : new OffsetSegmentIndex(chunkIndex, representation.presentationTimeOffset);
                        }
                        if (index == null) {
                            throw new MediaLoadException("Missing segment index", 4);
                        }
                    } catch (IOException e2) {
                        e = e2;
                        // A representation whose index cannot be loaded is skipped when errors are ignored
                        if (ignoreErrors) {
                            continue;
                        }
                        throw e;
                    }
                    // The count is bounded by the period duration; -1 marks an index with no end,
                    // and this check sits outside the try, so ignoreErrors does not skip it.
                    long segmentCount = index.getSegmentCount(periodDurationUs);
                    if (segmentCount == -1) {
                        throw new MediaLoadException("Unbounded segment index", 4);
                    }
                    MimeInfo cachedFormat = this.cache.get(representation.key);
                    int flags = MediaUtil.flags;
                    String mimeType = cachedFormat.mimeType;
                    RangedUri initUri = representation.initializationUri;
                    if (initUri != null) {
                        MediaChunk initChunk = MediaRequests.buildChunk(representation, mimeType, initUri, 0);
                        // Init and index chunks take the period start as their time.
                        segmentMediaChunks.add(new TimedChunk(periodStartMs, initChunk));
                    }
                    RangedUri indexUri = representation.getIndexUri();
                    if (indexUri != null) {
                        MediaChunk indexChunk = MediaRequests.buildChunk(representation, mimeType, indexUri, 0);
                        segmentMediaChunks.add(new TimedChunk(periodStartMs, indexChunk));
                    }
                    long firstSegmentNum = index.getFirstSegmentNum();
                    // Inclusive bound: first 5 and count 3 give last 7, so segments 5, 6 and 7 are
                    // added.
                    long lastSegmentNum = (firstSegmentNum + segmentCount) - 1;
                    for (long segmentNum = firstSegmentNum; segmentNum <= lastSegmentNum; ++segmentNum) {
                        // Each segment's time is period start plus its index time, e.g. 10,000,000
                        // µs plus 2,000,000 µs gives 12,000,000 µs.
                        segmentMediaChunks.add(new TimedChunk(index.getTimeUs(segmentNum) + periodStartMs, MediaRequests.buildChunk(representation, mimeType, index.getSegmentUrl(segmentNum), 0)));
                    }
                }
                adaptationSetIndex++;
            }
        }
        return segmentMediaChunks;
    }
}
