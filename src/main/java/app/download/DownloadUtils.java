/*
 * Groups static helpers: lazily created download singletons, focus-search geometry on rectangles,
 * argument and state checks, a parser for possibly compressed animation boxes, and a preferences
 * DataStore factory. The download singletons are built on demand by synchronized getters that
 * share one class lock, so initDownloadManager can call the others while holding it. The
 * DownloadManager is built from the same database provider, SimpleCache and HTTP factory that
 * those getters cache. The direction helpers take the Android focus codes 17, 33, 66 and 130 and
 * reject any other value with IllegalArgumentException. The abstract methods mean only a subclass
 * can be instantiated.
 */
package app.download;

import animation.AnimationData;
import frames.AnimationFrame;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.view.InputEvent;

import androidx.appcompat.widget.DownloadTrackerOrBinding;
import androidx.datastore.core.DataMigration;
import androidx.datastore.core.DataStore;
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.database.DatabaseProvider;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.dash.manifest.RangedUri;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;

import com.google.gson.Gson;
import com.selvoto.talkiesapp.model.DownloadModel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.properties.ReadOnlyProperty;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;

public abstract class DownloadUtils {
    /**
     * Channel id handed to the DownloadNotificationHelper, which builds its notifications for this
     * channel.
     */
    public static final String DOWNLOAD_NOTIFICATION_CHANNEL_ID = "download_channel";
    public static CacheDataSource.Factory chunkSourceFactory;
    public static DefaultHttpDataSource.Factory httpCookieFactory;
    public static StandaloneDatabaseProvider databaseProvider;
    public static File downloadDirectory;
    /**
     * Holds the SimpleCache built by getDownloadIndex; the DownloadManager stores downloaded data
     * in it.
     */
    public static SimpleCache downloadIndex;
    /**
     * Null until initDownloadManager runs; it and downloadTrackerInstance are assigned together
     * under the class lock.
     */
    public static DownloadManager downloadManagerInstance;
    public static DownloadTrackerOrBinding downloadTrackerInstance;
    public static DownloadNotificationHelper notificationFactoryInstance;

    /**
     * Returns the distance of the gap between {@code rect1} and {@code rect2} in the given
     * {@code direction}.
     */
    public static int getGapInDirection(int direction, Rect rect1, Rect rect2) {
        int gap = 0;
        switch (direction) {
            case 17: // FOCUS_LEFT
                gap = rect1.left - rect2.right;
                break;
            case 33: // FOCUS_UP
                gap = rect1.top - rect2.bottom;
                break;
            case 66: // FOCUS_RIGHT
                gap = rect2.left - rect1.right;
                break;
            case 130: // FOCUS_DOWN
                gap = rect2.top - rect1.bottom;
                break;
            default:throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        // Overlapping or touching rectangles give a zero or negative raw gap, which is clamped to
        // 0. For example, FOCUS_LEFT with rect1.left 100 and rect2.right 60 gives 40, while
        // rect2.right 120 gives -20 and so 0.
        return Math.max(0, gap);
    }

    /**
     * Returns whether {@code rect2} lies in {@code direction} from {@code rect1}.
     */
    public static boolean isInDirectionBeyondEdge(int direction, Rect rect1, Rect rect2) {
        switch (direction) {
            case 17: // FOCUS_LEFT
                // rect2 counts as left when rect1 reaches past rect2's right edge, or starts at or
                // after it, and rect1's left edge lies further right than rect2's. For example,
                // rect1 spanning x 100 to 200 and rect2 spanning 20 to 80 gives true, while equal
                // left edges give false.
                return (rect1.right > rect2.right || rect1.left >= rect2.right) && rect1.left > rect2.left;
            case 33: // FOCUS_UP
                return (rect1.bottom > rect2.bottom || rect1.top >= rect2.bottom) && rect1.top > rect2.top;
            case 66: // FOCUS_RIGHT
                return (rect1.left < rect2.left || rect1.right <= rect2.left) && rect1.right < rect2.right;
            case 130: // FOCUS_DOWN
                return (rect1.top < rect2.top || rect1.bottom <= rect2.top) && rect1.bottom < rect2.bottom;
        }
        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * Returns the distance between the centers of {@code rect1} and {@code rect2} on the axis
     * perpendicular to {@code direction}.
     */
    public static int getCenterDistanceInDirection(int direction, Rect rect1, Rect rect2) {
        switch (direction) {
            case 17: // FOCUS_LEFT
            case 66: // FOCUS_RIGHT
                // Centers use integer division, so odd sizes round down. For example, top 0 with
                // height 10 gives a center of 5, top 20 with height 11 gives 25, and the distance
                // is 20.
                return Math.abs((rect1.top + rect1.height() / 2) - (rect2.top + rect2.height() / 2));
            case 33: // FOCUS_UP
            case 130: // FOCUS_DOWN
                return Math.abs((rect1.left + rect1.width() / 2) - (rect2.left + rect2.width() / 2));
        }
        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * Returns whether {@code rect2} overlaps {@code rect1} on the axis perpendicular to
     * {@code direction}.
     */
    public static boolean isOverlappingInDirection(int direction, Rect rect1, Rect rect2) {
        switch (direction) {
            case 17: // FOCUS_LEFT
            case 66: // FOCUS_RIGHT
                // Edges compare inclusively, so rectangles that only touch on the perpendicular
                // axis count as overlapping.
                return rect2.bottom >= rect1.top && rect2.top <= rect1.bottom;
            case 33: // FOCUS_UP
            case 130: // FOCUS_DOWN
                return rect2.right >= rect1.left && rect2.left <= rect1.right;
        }
        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * Returns {@code true} if {@code candidateRect} beats {@code bestCandidateRect} as the next
     * rectangle from {@code rvfRect} in {@code direction}, judged by overlap with the beam of
     * {@code rvfRect}.
     */
    public static boolean isCandidateInDirection(int direction, Rect rvfRect, Rect candidateRect, Rect bestCandidateRect) {
        boolean rvfCandidateCenterEdge =
                isOverlappingInDirection(direction, rvfRect, candidateRect);
        boolean rvfBestCandidateCenterEdge =
                isOverlappingInDirection(direction, rvfRect, bestCandidateRect);

        // Only a candidate inside the beam can beat one outside of it.
        if (rvfBestCandidateCenterEdge || !rvfCandidateCenterEdge) {
            return false;
        }

        // The best candidate does not lie fully beyond the source's edge in the direction.
        switch (direction) {
            case 17: // FOCUS_LEFT
                if (rvfRect.left < bestCandidateRect.right) {
                    // This is reached only when the candidate is in the beam and the best
                    // candidate is not. The candidate then wins whenever the best candidate is not
                    // fully past the source's edge, for example FOCUS_LEFT with rvfRect.left 100
                    // and bestCandidateRect.right 120.
                    return true;
                }
                break;
            case 33: // FOCUS_UP
                if (rvfRect.top < bestCandidateRect.bottom) {
                    return true;
                }
                break;
            case 66: // FOCUS_RIGHT
                if (rvfRect.right > bestCandidateRect.left) {
                    return true;
                }
                break;
            case 130: // FOCUS_DOWN
                if (rvfRect.bottom > bestCandidateRect.top) {
                    return true;
                }
                break;
            default:throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }

        // Horizontal directions stop here, so an in-beam candidate also wins against a best
        // candidate that lies fully beyond the edge.
        if (direction == 17 || direction == 66) {
            return true;
        }

        // Vertically, the candidate must be closer than the far edge of the best candidate.
        int gap = getGapInDirection(direction, rvfRect, candidateRect);
        int farEdgeDistance;
        switch (direction) {
            case 17: // FOCUS_LEFT
                farEdgeDistance = rvfRect.left - bestCandidateRect.left;
                break;
            case 33: // FOCUS_UP
                farEdgeDistance = rvfRect.top - bestCandidateRect.top;
                break;
            case 66: // FOCUS_RIGHT
                farEdgeDistance = bestCandidateRect.right - rvfRect.right;
                break;
            case 130: // FOCUS_DOWN
                farEdgeDistance = bestCandidateRect.bottom - rvfRect.bottom;
                break;
            default:throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        // For FOCUS_DOWN with rvfRect.bottom 100, candidate top 130 and best bottom 150, the gap
        // of 30 is below 50, so the candidate wins; with a best bottom of 120 the far edge is 20
        // and the candidate loses. max(1, …) still lets an adjacent candidate with gap 0 win when
        // the far-edge distance is zero or negative.
        return gap < Math.max(1, farEdgeDistance);
    }

    /**
     * Writes a presence flag first, 1 followed by the bundle or 0 alone, so a reader can tell a
     * null bundle apart and must consume the int before reading any bundle.
     */
    public static void writeBundle(Parcel parcel, Bundle bundle) {
        if (bundle != null) {
            parcel.writeInt(1);
            bundle.writeToParcel(parcel, 1);
        } else {
            parcel.writeInt(0);
        }
    }

    public static void checkArgument(boolean z) {
        if (!z) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * String.valueOf turns a null message into the text "null" instead of failing; the state
     * checks below use the same pattern with IllegalStateException.
     */
    public static void checkArgument(boolean z, String str) {
        if (!z) {
            throw new IllegalArgumentException(String.valueOf(str));
        }
    }

    public static void checkElementIndex(int index, int size) {
        // Valid indices run from 0 to size - 1; a size of zero or less rejects every index.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        }
    }

    public static void checkRangedUri(RangedUri rangedUri) {
        // Calling getClass() on a null reference throws NullPointerException, so this acts as a
        // null check with no message.
        rangedUri.getClass();
    }

    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    public static void checkState(boolean z) {
        if (!z) {
            throw new IllegalStateException();
        }
    }

    public static void checkStateNotNull(Object obj) {
        if (obj == null) {
            throw new IllegalStateException();
        }
    }

    public static void checkStateNotNullWithMessage(Object obj, String str) {
        if (obj == null) {
            throw new IllegalStateException(String.valueOf(str));
        }
    }

    public static float clampFloat(float value, float min, float max) {
        // A value below min returns min even when min exceeds max. For example, clampFloat(5, 0,
        // 3) gives 3 and clampFloat(-1, 0, 3) gives 0.
        return value < min ? min : value > max ? max : value;
    }

    public static int clampInt(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    /**
     * An Object result with a trailing Continuation is how Kotlin suspend functions appear to
     * Java; the return is either the value or the coroutine suspension marker.
     */
    public abstract Object fetchUriForEvent(Uri uri, InputEvent inputEvent, Continuation continuation);

    public abstract Object fetchUri(Uri uri, Continuation continuation);

    public abstract Object fetchStatus(Continuation continuation);

    /**
     * Returns the next of the modes 0, 1 and 2 after {@code mode} that is enabled; mode 0 is always
     * enabled, modes 1 and 2 only when bit 1 or bit 2 of {@code enabledFlags} is set.
     */
    public static int nextEnabledMode(int mode, int enabledFlags) {
        // Tries the other two modes in cyclic order, and mode 0 needs no flag. For example, mode 1
        // with no flags skips 2 and returns 0, while mode 0 with flags 2 skips 1 because mask 1 is
        // clear and returns 2.
        for (int offset = 1; offset <= 2; offset++) {
            int candidate = (mode + offset) % 3;
            if (candidate == 0
                    || (candidate != 1 ? candidate == 2 && (enabledFlags & 2) != 0 : (enabledFlags & 1) != 0)) {
                return candidate;
            }
        }
        // Reached when the two candidates tried are 1 and 2 and neither flag bit is set, for
        // example mode 0 with flags 0, which returns 0 unchanged.
        return mode;
    }

    public static CoroutineScope getViewModelCoroutineScope(ViewModel viewModel) {
        // The scope is cached in the ViewModel, so each ViewModel keeps reusing one scope.
        return ViewModelKt.getViewModelScope(viewModel);
    }

    public static int log2OfFlag(int flags) {
        // Accepts only a single power of two from 1 to 256 and returns its exponent, so 8 gives 3.
        // Zero, combined flags such as 3, and larger values fall through to the exception.
        if(flags == 1) return 0;
        else if(flags == 2) return 1;
        else if(flags == 4) return 2;
        else if(flags == 8) return 3;
        else if(flags == 16) return 4;
        else if(flags == 32) return 5;
        else if(flags == 64) return 6;
        else if(flags == 128) return 7;
        else if(flags == 256) return 8;
        throw new IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=" + flags);
    }

    public abstract void onFailure(Throwable th);

    public abstract void onResult(Object admobAdLayoutBinding);

    /**
     * Parses the boxes of the given atom data, inflating it first if it is compressed. Returns
     * {@code null} if the data is malformed or uses an unknown encoding.
     */
    public static ArrayList parseAnimationData(ParsableByteArray atomData) {
        ParsableByteArray animationArray = atomData;
        // A first byte other than 0 rejects the data; the 7 bytes after it are skipped without
        // being read.
        if (atomData.readUnsignedByte() != 0) {
            return null;
        }
        atomData.skipBytes(7);
        // The 4-byte code after those bytes picks the path. One value means the data is inflated
        // into a new buffer, the other means the boxes follow as they are, and any other value
        // returns null.
        int encoding = atomData.readInt();
        if (encoding == 1684433976) {
            animationArray = new ParsableByteArray();
            // With nowrap set to true the Inflater expects raw deflate data with no zlib header.
            // The end() call in finally frees its native memory even when inflation fails or
            // returns early.
            Inflater inflater = new Inflater(true);
            try {
                if (!Util.inflate(atomData, animationArray, inflater)) {
                    return null;
                }
            } finally {
                inflater.end();
            }
        } else if (encoding != 1918990112) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        int position = animationArray.getPosition();
        int limit = animationArray.limit();
        while (position < limit) {
            // Each box starts with a 4-byte size counted from the box's own start, so i is the
            // offset of the next box. A size of 0 or less would stop the loop from advancing, and
            // a size past the limit means the data is cut short, so both return null.
            int i = position + animationArray.readInt();
            if (i <= position || i > limit) {
                return null;
            }
            // Boxes of any other type are skipped whole by jumping to their end.
            if (animationArray.readInt() != 1835365224) {
                animationArray.setPosition(i);
                position = i;
            } else {
                int coordinateCount = animationArray.readInt();
                AnimationData animationData = null;
                // The caps of 10000 coordinates, 32000 vertices and 128000 indices per frame bound
                // the array sizes; going over any of them makes the whole parse return null.
                if (coordinateCount <= 10000) {
                    float[] coordinates = new float[coordinateCount];
                    for (int coordinateIndex = 0; coordinateIndex < coordinateCount; coordinateIndex++) {
                        coordinates[coordinateIndex] = Float.intBitsToFloat(animationArray.readInt());
                    }
                    int vertexCount = animationArray.readInt();
                    if (vertexCount <= 32000) {
                        // Each index takes ceil(log2(2 * coordinateCount)) bits, which leaves room
                        // for a signed delta. For example, 100 coordinates give log2(200) ≈ 7.64,
                        // so 8 bits.
                        int coordinateIndexBits = (int) Math.ceil(Math.log(coordinateCount * 2.0d) / Math.log(2.0d));
                        // The bit reader shares the buffer's byte array and starts at the byte
                        // just after the last coordinate.
                        ParsableBitArray bitReader = new ParsableBitArray(animationArray.getData());
                        bitReader.setPosition(animationArray.getPosition() * 8);
                        float[] vertexData = new float[vertexCount * 5];
                        int[] previousIndices = new int[5];
                        for (int vertexIndex = 0; vertexIndex < vertexCount; vertexIndex++) {
                            for (int column = 0; column < 5; column++) {
                                // Indices are zigzag-encoded deltas to the previous index.
                                int bits = bitReader.readBits(coordinateIndexBits);
                                // For example, bits 4 decodes to 2 and bits 5 to -3. Each of the
                                // five columns keeps its own previous index, so a column's delta
                                // is relative to the same column of the previous vertex.
                                int index = ((bits >> 1) ^ (-(bits & 1))) + previousIndices[column];
                                if (index >= coordinateCount || index < 0) {
                                    return null;
                                }
                                vertexData[(vertexIndex * 5) + column] = coordinates[index];
                                previousIndices[column] = index;
                            }
                        }
                        // Rounds the bit position up to a whole byte before the frame table, so 13
                        // becomes 16 and 16 stays 16.
                        bitReader.setPosition((bitReader.getPosition() + 7) & (-8));
                        int frameCount = bitReader.readBits(32);
                        AnimationFrame[] frames = new AnimationFrame[frameCount];
                        for (int frameIndex = 0; frameIndex < frameCount; frameIndex++) {
                            int textureId = bitReader.readBits(8);
                            int mode = bitReader.readBits(8);
                            int indexCount = bitReader.readBits(32);
                            if (indexCount > 128000) {
                                return null;
                            }
                            // Frame indices take ceil(log2(2 * vertexCount)) bits. The running
                            // vertexIndex restarts at 0 for every frame, so each frame's first
                            // delta is absolute.
                            int vertexIndexBits = (int) Math.ceil(Math.log(vertexCount * 2.0d) / Math.log(2.0d));
                            float[] frameVertices = new float[indexCount * 3];
                            float[] textureCoords = new float[indexCount * 2];
                            int vertexIndex = 0;
                            for (int indexInFrame = 0; indexInFrame < indexCount; indexInFrame++) {
                                int bits = bitReader.readBits(vertexIndexBits);
                                vertexIndex += (bits >> 1) ^ (-(bits & 1));
                                if (vertexIndex < 0 || vertexIndex >= vertexCount) {
                                    return null;
                                }
                                // Of each vertex's 5 floats, the first 3 go to frameVertices and
                                // the last 2 go to textureCoords.
                                frameVertices[indexInFrame * 3] = vertexData[vertexIndex * 5];
                                frameVertices[(indexInFrame * 3) + 1] = vertexData[(vertexIndex * 5) + 1];
                                frameVertices[(indexInFrame * 3) + 2] = vertexData[(vertexIndex * 5) + 2];
                                textureCoords[indexInFrame * 2] = vertexData[(vertexIndex * 5) + 3];
                                textureCoords[(indexInFrame * 2) + 1] = vertexData[(vertexIndex * 5) + 4];
                            }
                            frames[frameIndex] = new AnimationFrame(textureId, frameVertices, textureCoords, mode);
                        }
                        animationData = new AnimationData(frames);
                    }
                }
                if (animationData == null) {
                    return null;
                }
                arrayList.add(animationData);
                // Continuing from the box's declared end, not from the bit reader's position,
                // skips any bytes left after the frames and keeps the walk on box boundaries.
                animationArray.setPosition(i);
                position = i;
            }
        }
        // Data with no matching boxes yields an empty list, not null.
        return arrayList;
    }

    /**
     * Returns a preferencesDataStore delegate with the given name and corruption handler, no
     * migrations, and a scope on the IO dispatcher. The SupervisorJob keeps one failed child job
     * from cancelling the whole scope.
     */
    public static ReadOnlyProperty<Context, DataStore<Preferences>> createNamedCoroutineScope(String name, ReplaceFileCorruptionHandler<Preferences> exceptionHandler) {
        Function1<Context, List<DataMigration<Preferences>>> executorCoroutineDispatcher = context -> new ArrayList<>();
        CoroutineScope storageManager = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
        return PreferenceDataStoreDelegateKt.preferencesDataStore(name, exceptionHandler, executorCoroutineDispatcher, storageManager);
    }

    /**
     * Both instances are built only on the first call. Static synchronized methods share one
     * reentrant class lock, so the nested getters run under it without deadlock, and the tracker
     * receives the same HTTP factory and manager.
     */
    public static synchronized void initDownloadManager(Context context) {
        if (downloadManagerInstance == null) {
            // Download tasks run on a fixed pool of six threads.
            downloadManagerInstance = new DownloadManager(context, getDatabaseProvider(context), getDownloadIndex(context), getHttpDataSourceFactory(context), Executors.newFixedThreadPool(6));
            downloadTrackerInstance = new DownloadTrackerOrBinding(context, getHttpDataSourceFactory(context), downloadManagerInstance);
        }
    }

    public static synchronized DatabaseProvider getDatabaseProvider(Context context) {
        if (databaseProvider == null) {
            // The provider wraps the application context, so the cached instance does not keep the
            // passed context alive.
            databaseProvider = new StandaloneDatabaseProvider(context.getApplicationContext());
        }
        return databaseProvider;
    }

    /**
     * Decodes the request's JSON data into a DownloadModel and attaches the request. It returns
     * null when parsing throws or yields nothing, so callers must handle null.
     */
    public static synchronized DownloadModel parseDownloadModel(Download download) {
        Gson gson = new Gson();
        DownloadModel downloadModel = null;
        try {
            downloadModel = gson.fromJson(Util.fromUtf8Bytes(download.request.data), DownloadModel.class);
        } catch (Exception e) {
            Log.d("error", "error parsing");
        }
        if(downloadModel != null) {
            downloadModel.setDownloadRequest(download.request);
        }
        return downloadModel;
    }

    public static synchronized Cache getDownloadIndex(Context context) {
        if (downloadIndex == null) {
            // Data goes into a downloads subfolder of getDownloadDirectory. NoOpCacheEvictor never
            // evicts, so files stay until they are removed explicitly. SimpleCache allows one
            // instance per folder, and this cached field keeps it to one within the process.
            File downloadDirectory = new File(getDownloadDirectory(context), "downloads");
            downloadIndex = new SimpleCache(downloadDirectory, new NoOpCacheEvictor(), getDatabaseProvider(context));
        }
        return downloadIndex;
    }

    public static synchronized File getDownloadDirectory(Context context) {
        if (downloadDirectory == null) {
            // getExternalFilesDir returns null when external storage is unavailable, so internal
            // storage is the fallback; the choice is cached for the life of the process.
            downloadDirectory = context.getExternalFilesDir(null);
            if (downloadDirectory == null) {
                downloadDirectory = context.getFilesDir();
            }
        }
        return downloadDirectory;
    }

    public static synchronized DownloadNotificationHelper getDownloadNotificationFactory(Context context) {
        if (notificationFactoryInstance == null) {
            notificationFactoryInstance = new DownloadNotificationHelper(context, DOWNLOAD_NOTIFICATION_CHANNEL_ID);
        }
        return notificationFactoryInstance;
    }

    public static synchronized DownloadTrackerOrBinding getDownloadTracker(Context context) {
        // Going through initDownloadManager means the tracker is only returned after the manager
        // exists.
        initDownloadManager(context);
        return downloadTrackerInstance;
    }

    public static synchronized HttpDataSource.Factory getHttpDataSourceFactory(Context context) {
        if (httpCookieFactory == null) {
            context.getApplicationContext();
            if (httpCookieFactory == null) {
                CookieManager cookieManager = new CookieManager();
                cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
                // Installs a process-wide default CookieManager that affects every
                // HttpURLConnection in the process. ACCEPT_ORIGINAL_SERVER accepts only cookies
                // whose domain matches the host that sent them.
                CookieHandler.setDefault(cookieManager);
                httpCookieFactory = new DefaultHttpDataSource.Factory();
            }
        }
        return httpCookieFactory;
    }
}
