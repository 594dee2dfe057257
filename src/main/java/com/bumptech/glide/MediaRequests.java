package com.bumptech.glide;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.dash.DashUtil;
import androidx.media3.exoplayer.dash.manifest.RangedUri;
import androidx.media3.exoplayer.dash.manifest.Representation;
import androidx.media3.extractor.ChunkIndex;

import java.io.IOException;

/** DASH chunk-index loading and chunk requests (media3 DashUtil). */
public final class MediaRequests {
    private MediaRequests() {
    }

    public static ChunkIndex loadChunkIndex(DataSource dataSource, int trackType, Representation representation)
            throws IOException {
        return DashUtil.loadChunkIndex(dataSource, trackType, representation);
    }

    public static DataSpec buildChunk(Representation representation, String baseUrl, RangedUri requestUri, int flags) {
        return DashUtil.buildDataSpec(representation, baseUrl, requestUri, flags);
    }
}
