/*
 * Runs one chunk-index load as a future task. doWork passes the data source, the int given at
 * construction and the representation to DashUtil.loadChunkIndex, and any IOException is reported
 * through the task.
 */
package media.dash.chunks;

import androidx.media3.common.util.RunnableFutureTask;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.dash.manifest.Representation;

import androidx.media3.exoplayer.dash.DashUtil;

import java.io.IOException;

public final class ChunkFetchTask extends RunnableFutureTask<Object, IOException> {
    public final int index;
    public final Representation request;
    public final DataSource source;

    public ChunkFetchTask(DataSource dataSourceFactory, int index, Representation request) {
        this.source = dataSourceFactory;
        this.index = index;
        this.request = request;
    }

    @Override
    protected final Object doWork() throws IOException {
        return DashUtil.loadChunkIndex(this.source, this.index, this.request);
    }
}
