/*
 * One class serves three roles, chosen by kind: a binding for a layout with an app bar and toolbar
 * (kind 0), a binding for a plan option row inside a RadioGroup (kind 1), and a task that carries
 * what an offline DRM license fetch needs and reports its outcome (kind 2). The generic Object
 * fields are reused across these roles, so their meaning and runtime type depend on kind. The kind
 * 2 constructor does not set extra, payload or result, so they start as null. deliverResult reads
 * result and payload and calls back into the DownloadTracker held in handler.
 */
package app.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Log;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.offline.DownloadHelper;

import androidx.viewbinding.ViewBindings;
import app.download.DownloadTracker;

import app.binding.FaqRowBinding;

import com.google.android.material.appbar.AppBarLayout;

import com.selvoto.talkiesapp.R;
import java.util.Objects;
import java.util.concurrent.Executors;

public final class DrmDownloadBinding {
    // 0 and 1: layout bindings; 2: offline DRM license fetch
    public final int kind;
    public final Object worker;
    public final Object root;
    public final Object primary;
    public final Object secondary;
    public final Object handler;
    public final Object subject;
    public Object extra;
    public Object payload;
    public Object result;

    public DrmDownloadBinding(ConstraintLayout root, AppCompatImageView handler, TextView primary,
            AppCompatImageView subject, TextView secondary, AppCompatImageView worker, TextView extra,
            ConstraintLayout payload, AppCompatRadioButton result) {
        kind = 1;
        this.root = root;
        this.handler = handler;
        this.primary = primary;
        this.subject = subject;
        this.secondary = secondary;
        this.worker = worker;
        this.extra = extra;
        this.payload = payload;
        this.result = result;
    }

    /**
     * Meant for kind 2. result holds a DrmSessionException or null, and handler must be a
     * DownloadTracker.
     */
    public static void deliverResult(DrmDownloadBinding task) {
        // A null result is the success case; any non-null value is treated as the fetch failure.
        DrmSession.DrmSessionException error = (DrmSession.DrmSessionException) task.result;
        Object handler = task.handler;
        if (error != null) {
            // The tracker's context field is cast to Context for the toast; a duration of 1 is
            // Toast.LENGTH_LONG.
            Toast.makeText((Context) ((DownloadTracker) handler).context, R.string.download_start_error_offline_license, 1).show();
            Log.e("DownloadTracker", "Failed to fetch offline DRM license", error);
        } else {
            DownloadTracker helper = (DownloadTracker) handler;
            DownloadHelper download = (DownloadHelper) task.subject;
            // On success payload must hold the fetched license bytes; a null payload throws
            // NullPointerException here, before onLicenseFetched is reached.
            Objects.requireNonNull((byte[]) task.payload);
            helper.onLicenseFetched(download);
        }
    }

    public static DrmDownloadBinding inflate(LayoutInflater layoutInflater, RadioGroup radioGroup) {
        // The row is inflated unattached to radioGroup, so the caller adds it itself.
        View inflate = layoutInflater.inflate(R.layout.plan_option_row, radioGroup, false);
        // i tracks the ID under lookup so the exception below names the first missing view, for
        // example R.id.device_text if that TextView is absent.
        int i = R.id.plan_icon;
        AppCompatImageView imageView = ViewBindings.findChildViewById(inflate, R.id.plan_icon);
        if (imageView != null) {
            i = R.id.ad_free_text;
            TextView textView = ViewBindings.findChildViewById(inflate, R.id.ad_free_text);
            if (textView != null) {
                i = R.id.device_icon;
                AppCompatImageView imageView2 = ViewBindings.findChildViewById(inflate, R.id.device_icon);
                if (imageView2 != null) {
                    i = R.id.device_text;
                    TextView textView2 = ViewBindings.findChildViewById(inflate, R.id.device_text);
                    if (textView2 != null) {
                        i = R.id.tv_device_icon;
                        AppCompatImageView imageView3 = ViewBindings.findChildViewById(inflate, R.id.tv_device_icon);
                        if (imageView3 != null) {
                            i = R.id.tv_device_text;
                            TextView textView3 = ViewBindings.findChildViewById(inflate, R.id.tv_device_text);
                            if (textView3 != null) {
                                ConstraintLayout layout = (ConstraintLayout)inflate;
                                i = R.id.title_selectable;
                                AppCompatRadioButton radioButton = ViewBindings.findChildViewById(inflate, R.id.title_selectable);
                                if (radioButton != null) {
                                    // Positional mapping into the generic fields: handler gets the
                                    // plan icon, primary the ad-free text, subject the device
                                    // icon, secondary the device text, worker the TV device icon,
                                    // extra the TV device text, payload the root again, and result
                                    // the radio button.
                                    return new DrmDownloadBinding(layout, imageView, textView, imageView2, textView2, imageView3, textView3, layout, radioButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Both branches perform the same cast. For kind 2, root is a Format, so this throws
     * ClassCastException.
     */
    public final ConstraintLayout getRoot() {
        int kind = this.kind;
        Object root = this.root;
        switch (kind) {
            case 0:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * For kind 0, handler holds the AppBarLayout, subject a Button, worker an ImageView, extra a
     * LinearLayout, payload a nested FaqRowBinding and result the Toolbar.
     */
    public DrmDownloadBinding(ConstraintLayout root, TextView primary, TextView secondary, AppBarLayout handler,
            Button subject, ImageView worker, LinearLayout extra, FaqRowBinding payload, Toolbar result) {
        kind = 0;
        this.root = root;
        this.primary = primary;
        this.secondary = secondary;
        this.handler = handler;
        this.subject = subject;
        this.worker = worker;
        this.extra = extra;
        this.payload = payload;
        this.result = result;
    }

    public DrmDownloadBinding(Format root, MediaItem.DrmConfiguration primary, DataSource.Factory secondary,
            DownloadTracker handler, DownloadHelper subject) {
        kind = 2;
        // Each kind 2 instance creates its own single-thread executor and keeps it in worker.
        worker = Executors.newSingleThreadExecutor();
        // root holds the media Format, primary the DRM configuration, secondary the data source
        // factory, handler the tracker, and subject the DownloadHelper that deliverResult passes
        // on.
        this.root = root;
        this.primary = primary;
        this.secondary = secondary;
        this.handler = handler;
        this.subject = subject;
    }
}
