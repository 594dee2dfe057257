/*
 * Supplies the horizontal card list inside one category row. The orientation string sets a single
 * layout for every item: "Portrait" gives portrait cards, any other value, null included, gives
 * banner cards. Binding loads the item's image through ImageLoader, drives a progress bar from the
 * item's marker values on banner cards, and attaches an ItemClickListener. The listener's type
 * must match the holder class, because the click reads the thumbnail from that holder.
 */
package app.ui.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.model.ContentItemModel;

import databinding.ContentItemBinding;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ContentAdapter extends RecyclerView.Adapter {
    /**
     * Used by ItemClickListener to build transition options and open the item.
     */
    public final Activity activity;
    public final List dataList;
    public final String sourceName;
    /**
     * One value for the whole adapter, so all cards in a row share a layout.
     */
    public final String orientation;

    public ContentAdapter(FragmentActivity activity,
            List dataList, String sourceName, String orientation) {
        super();
        this.activity = activity;
        this.dataList = dataList;
        this.sourceName = sourceName;
        this.orientation = orientation;
    }

    @Override
    public final int getItemCount() {
        // dataList must be non-null; CategoryAdapter only creates this adapter after checking the
        // list for null.
        return this.dataList.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // portrait items use view type 1, everything else the banner layout
        if (Intrinsics.areEqual(this.orientation, "Portrait")) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int progressVisibility = 0;
        ContentItemModel contentItemModel = (ContentItemModel) this.dataList.get(position);
        // Branches on the holder class, which onCreateViewHolder chose from the orientation.
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            com.bumptech.glide.ImageLoader.load(contentItemModel.getBanner(), bannerViewHolder.binding.imageView);
            // A marker above 0 shows the bar; otherwise it is INVISIBLE (4), which keeps its space
            // so card height stays the same.
            if (contentItemModel.getMarker() > 0) {
                Integer markerPer = contentItemModel.getMarkerPer();
                // A null markerPer counts as 0.
                int progress = markerPer != null ? markerPer : 0;
                bannerViewHolder.binding.progressBar.setMax(100);
                // Progress is a percentage with a floor of 5, so 0 or 3 shows 5 while 42 stays 42,
                // and a started item always shows a sliver.
                bannerViewHolder.binding.progressBar.setProgress(progress < 5 ? 5 : progress);
                progressVisibility = 0x0;
            } else {
                progressVisibility = 0x4;
            }
            // Set on every bind because recycled holders keep the previous item's visibility.
            bannerViewHolder.binding.progressBar.setVisibility(progressVisibility);
            // Type 0 tells the listener to read the holder as a BannerViewHolder.
            bannerViewHolder.binding.itemLayout.setOnClickListener(new ItemClickListener(this, holder, contentItemModel, 0));
            return;
        }
        // Portrait cards load the portrait thumbnail and leave the progress bar as inflated.
        PortraitViewHolder portraitViewHolder = (PortraitViewHolder) holder;
        com.bumptech.glide.ImageLoader.load(contentItemModel.getPortraitThumbnail(), portraitViewHolder.binding.imageView);
        // Type 1 makes the listener read the holder as a PortraitViewHolder.
        portraitViewHolder.binding.itemLayout.setOnClickListener(new ItemClickListener(this, holder, contentItemModel, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int resId;
        String resourceName;
        if (viewType == 1) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_item_portrait, parent, false);
            RelativeLayout relativeLayout = (RelativeLayout) inflate;
            if (((CardView) ViewBindings.findChildViewById(inflate, R.id.card_view)) == null) {
                resId = R.id.card_view;
                resourceName = inflate.getResources().getResourceName(resId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            } else {
                ProgressBar progressBar = ViewBindings.findChildViewById(inflate, R.id.content_progress);
                if (progressBar != null) {
                    AppCompatImageView imageView = ViewBindings.findChildViewById(inflate, R.id.thumbnail_image);
                    if (imageView != null) {
                        // The root RelativeLayout is passed twice to the binding, and the last
                        // argument is 1 for the portrait card.
                        ContentItemBinding binding = new ContentItemBinding(relativeLayout, relativeLayout, progressBar, imageView, 1);
                        return new PortraitViewHolder(binding);
                    } else {
                        resId = R.id.thumbnail_image;
                        resourceName = inflate.getResources().getResourceName(resId);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                } else {
                    resId = R.id.content_progress;
                    resourceName = inflate.getResources().getResourceName(resId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            }
        }
        View bannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_item_banner, parent, false);
        RelativeLayout bannerLayout = (RelativeLayout) bannerView;
        if (((CardView) ViewBindings.findChildViewById(bannerView, R.id.card_view)) == null) {
            resId = R.id.card_view;
            resourceName = bannerView.getResources().getResourceName(resId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            ProgressBar progressBar2 = ViewBindings.findChildViewById(bannerView, R.id.content_progress);
            if (progressBar2 != null) {
                AppCompatImageView imageView2 = ViewBindings.findChildViewById(bannerView, R.id.thumbnail_image);
                if (imageView2 != null) {
                    // Same binding shape as the portrait card, with 0 as the last argument.
                    ContentItemBinding binding2 = new ContentItemBinding(bannerLayout, bannerLayout, progressBar2, imageView2, 0);
                    return new BannerViewHolder(binding2);
                } else {
                    resId = R.id.thumbnail_image;
                    resourceName = bannerView.getResources().getResourceName(resId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            } else {
                resId = R.id.content_progress;
                resourceName = bannerView.getResources().getResourceName(resId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }
}
