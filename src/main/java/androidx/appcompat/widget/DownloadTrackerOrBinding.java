/*
 * Holds either a view binding or a download tracker's state in the same seven untyped fields, b to
 * h, whose meaning depends on which constructor filled them. The three binding constructors only
 * store views, and getRoot then casts b to View. The tracker constructor stores its context and
 * data source factory, registers a DownloadTrackerListener holding this object on the manager, and
 * fills e from the download index; getDownloadModels later derives f from e. Callers must know
 * which kind they hold, since getRoot on a tracker and getDownloadModels on a binding fail their
 * casts with ClassCastException.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadCursor;
import androidx.media3.exoplayer.offline.DownloadManager;

import app.download.DownloadTrackerListener;
import app.download.DownloadUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.selvoto.talkiesapp.model.DownloadModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds the app's download tracker state and, through the other constructors, the row bindings
 * of category_home_row, device_header and the content list dialog. b is the root of a binding.
 */
public final class DownloadTrackerOrBinding {
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;

    /**
     * Download row: c poster, d tag text, e delete icon, f/g tag layouts, h title.
     */
    public DownloadTrackerOrBinding(ConstraintLayout root, ImageView deleteIcon, ImageView posterImg, RelativeLayout pinTagLayout,
            LinearLayout sideTagLayout, TextView textPinTag, TextView textSideTag) {
        this.b = root;
        this.c = posterImg;
        this.d = textPinTag;
        this.e = deleteIcon;
        this.f = pinTagLayout;
        this.g = sideTagLayout;
        this.h = textSideTag;
    }

    /**
     * Device row: c header row, d header text, e device layout, f log-out icon, g device type, h model.
     */
    public DownloadTrackerOrBinding(RelativeLayout root, TextView headerText, LinearLayout headerRow, RelativeLayout deviceLayout,
            ImageView logOutImg, TextView textModel, TextView textDeviceType) {
        this.b = root;
        this.c = headerRow;
        this.d = headerText;
        this.e = deviceLayout;
        this.f = logOutImg;
        this.g = textDeviceType;
        this.h = textModel;
    }

    /**
     * Content list dialog, in constructor order.
     */
    public DownloadTrackerOrBinding(ConstraintLayout root, AppBarLayout appBar, ProgressBar progressBar, RecyclerView recyclerView,
            NestedScrollView scrollView, Object toolbarRow, Toolbar toolbar) {
        this.b = root;
        this.c = appBar;
        this.d = progressBar;
        this.e = recyclerView;
        this.f = scrollView;
        this.g = toolbarRow;
        this.h = toolbar;
    }

    /**
     * The app's download tracker: b context, c data source factory, d status listeners, e downloads
     * by id, f their parsed models by id, h the current download dialog helper.
     */
    public DownloadTrackerOrBinding(Context context, HttpDataSource.Factory httpDataSourceFactory, DownloadManager downloadManager) {
        this.b = context.getApplicationContext();
        this.c = httpDataSourceFactory;
        // A CopyOnWriteArraySet iterates over a snapshot, so listeners can be added or removed
        // while it is being iterated.
        this.d = new CopyOnWriteArraySet<>();
        this.e = new HashMap<String, Download>();
        this.f = new HashMap<String, DownloadModel>();
        downloadManager.addListener(new DownloadTrackerListener(this));
        // The downloads already in the index are loaded once, at start.
        try (DownloadCursor loadedDownloads = downloadManager.getDownloadIndex().getDownloads()) {
            while (loadedDownloads.moveToNext()) {
                Download download = loadedDownloads.getDownload();
                ((HashMap<String, Download>) e).put(download.request.id, download);
            }
        } catch (IOException ex) {
            Log.w("DownloadTracker", "Failed to query downloads", ex);
        }
    }

    /**
     * The tracked downloads' models by id, parsed from each request's data.
     */
    public final HashMap<String, DownloadModel> getDownloadModels() {
        // f works as a cache: each download id is parsed once and kept, so later calls only parse
        // downloads added to e since. A download that parseDownloadModel turns into null is
        // skipped and tried again on the next call. This method never removes entries, so a model
        // stays after its download leaves e.
        HashMap<String, DownloadModel> models = (HashMap<String, DownloadModel>) f;
        for (Download download : ((HashMap<String, Download>) e).values()) {
            if (!models.containsKey(download.request.id)) {
                DownloadModel model = DownloadUtils.parseDownloadModel(download);
                if (model != null) {
                    models.put(download.request.id, model);
                }
            }
        }
        return models;
    }

    public final View getRoot() {
        return (View) b;
    }
}
