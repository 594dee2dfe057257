/*
 * Holds views that were inflated and found elsewhere. The constructor does no lookups or checks,
 * so each field holds exactly what the caller passed in, null included.
 */
package databinding;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a home row card (kind 0: layout content_item_banner, 1: content_item_portrait):
 * the clickable root, the watch progress and the image. ContentAdapter looks the views up.
 */
public final class ContentItemBinding implements ViewBinding {
    /**
     * Returned by getRoot; itemLayout is kept as its own field for the clickable layout.
     */
    public final RelativeLayout rootView;
    public final RelativeLayout itemLayout;
    public final ProgressBar progressBar;
    public final AppCompatImageView imageView;
    /**
     * Tells banner from portrait, though the binding behaves the same for both kinds.
     */
    public final int kind;

    public ContentItemBinding(RelativeLayout rootView, RelativeLayout itemLayout, ProgressBar progressBar,
            AppCompatImageView imageView, int kind) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
