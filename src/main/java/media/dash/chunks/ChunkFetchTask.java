package media.dash.chunks;

import common.LoadTask;

import datasource.DataSource;

import sources.DataSourceFactory;

import manifest.Representation;

import com.bumptech.glide.MediaRequests;

import java.io.IOException;

/**
 * Load task for one representation's chunk index; the caller casts its result to ChunkIndex and
 * also handles a null result.
 */
public final class ChunkFetchTask extends LoadTask {
    public final int index;
    public final Representation request;
    public final DataSource source;

    public ChunkFetchTask(DataSourceFactory dataSourceFactory, int index, Representation request) {
        this.source = dataSourceFactory;
        this.index = index;
        this.request = request;
    }

    @Override
    public final Object load() throws IOException {
        return MediaRequests.loadChunkIndex(this.source, this.index, this.request);
    }
}
