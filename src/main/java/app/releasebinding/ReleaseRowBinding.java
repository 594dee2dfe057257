package app.releasebinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of two row layouts, told apart by kind: 7 is release_row (banner, progress, date,
 * title) and 5 is profile_card (photo, name, role).
 */
public final class ReleaseRowBinding implements ViewBinding {
    public final int kind;
    public final Object rootLayout;
    public final Object imageView;
    public final Object progressBar;
    public final Object dateView;
    public final Object titleView;
    public final Object layout;
    public final Object imgPhoto;
    public final Object txtName;
    public final Object txtTitle;

    public ReleaseRowBinding(LinearLayout rootLayout, ImageView imageView, ProgressBar progressBar, TextView dateView,
            TextView titleView, int kind) {
        this.kind = kind;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.dateView = dateView;
        this.titleView = titleView;
        this.layout = rootLayout;
        this.imgPhoto = imageView;
        this.txtName = titleView;
        this.txtTitle = dateView;
    }

    public ReleaseRowBinding(LinearLayout rootLayout, LinearLayout layout, AppCompatImageView imgPhoto, TextView txtName,
            TextView txtTitle, int kind) {
        this.kind = kind;
        this.rootLayout = rootLayout;
        this.layout = layout;
        this.imgPhoto = imgPhoto;
        this.txtName = txtName;
        this.txtTitle = txtTitle;
        this.imageView = imgPhoto;
        this.progressBar = null;
        this.dateView = txtTitle;
        this.titleView = txtName;
    }

    @Override
    public LinearLayout getRoot() {
        return (LinearLayout) rootLayout;
    }
}
