/*
 * Binds one of three row kinds into a RecyclerView, fixed per adapter by the viewType field: 1
 * shows release banners with title and date, 0 shows plain text chips, and any other value shows
 * FAQ rows. onCreateViewHolder inflates the layout for that kind, checks each required child view
 * and wraps it in a binding and a holder. onBindViewHolder then casts the holder and the item at
 * the position to the matching types. Both methods switch on the same field, so the holder built
 * for a kind is the one bound for it. The items list must hold objects of the class that kind
 * casts to.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.databinding.HeaderBinding;
import app.faqbinding.FaqRowBinding;
import app.help.FaqHolder;
import app.releasebinding.ReleaseRowBinding;

import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.model.Faq;
import com.selvoto.talkiesapp.model.ReleaseData;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ContentAdapter extends RecyclerView.Adapter {
    /**
     * Set once at construction; both onCreateViewHolder and onBindViewHolder switch on it rather
     * than on per-row view types.
     */
    public final int viewType;
    public final ArrayList items;

    public ContentAdapter() {
        super();
        // The no-argument form gives the release-row kind with an empty list, so the adapter
        // reports zero rows until items are added.
        viewType = 1;
        items = new ArrayList<>();
    }
    public ContentAdapter(int viewType, final ArrayList items) {
            super();

            this.viewType = viewType;
            // The list is kept by reference, so later changes the caller makes to it show up in
            // the row count.
            this.items = items;

        }


    public int getItemCount() {

        // Every branch, and the fallback after the switch, returns the list size, so the row kind
        // does not affect the count.
        switch (viewType) {
            case 1: {
                int itemCounts = this.items.size();
                return itemCounts;
            }
            case 0:{
                return this.items.size();
            }
            case 2:{
                return this.items.size();
            }

        }
        return this.items.size();

    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (viewType) {

            case 1:{
                LayoutHolder releaseHolder = (LayoutHolder)holder;
            Intrinsics.checkNotNullParameter(releaseHolder, "holder");

            // Release rows read the banner URL, title and formatted date from the ReleaseData at
            // this position; the banner is loaded by passing the URL and the target ImageView to
            // ImageLoader.load.
            String bannerUrl = ((ReleaseData)this.items.get(position)).getBannerUrl();
            ReleaseRowBinding binding = releaseHolder.binding;
            com.bumptech.glide.ImageLoader.load(bannerUrl, (ImageView)binding.imageView);
            ((TextView)binding.titleView).setText(((ReleaseData)this.items.get(position)).getTitle());
            ((TextView)binding.dateView).setText(((ReleaseData)this.items.get(position)).getReleaseDateStr());
        return;
        }
    case 0:{
        TextHolder textHolder = (TextHolder)holder;

        // Text chips expect a CharSequence item, such as a String, and show it as the chip label.
        Intrinsics.checkNotNullParameter(textHolder, "holder");
        (textHolder.binding.titleView).setText((CharSequence)this.items.get(position));
        return;
    }
    default:{
        FaqHolder faqHolder = (FaqHolder)holder;
        Intrinsics.checkNotNullParameter(faqHolder, "holder");

        // FAQ rows show the Faq title and description, and the title's click listener is built
        // with this holder.
        FaqRowBinding binding = faqHolder.binding;
        ((TextView)binding.titleView).setText(((Faq)this.items.get(position)).getTitle());
        ((TextView)binding.descriptionView).setText(((Faq)this.items.get(position)).getDescription());
        ((TextView)binding.titleView).setOnClickListener(new androidx.media3.ui.ClickActionListener(faqHolder, 20));
        return;

    }

        }

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int viewId;
        TextView textView;

        // Switches on the field, not the viewType argument, so every row of one adapter gets the
        // same layout.
        switch (this.viewType) {
            case 1:{
            Intrinsics.checkNotNullParameter(parent, "parent");
            // Inflated with attachToRoot false because RecyclerView attaches the row to the parent
            // itself.
            View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.release_row, parent, false);
            // viewId always holds the ID being looked up, so a null lookup makes the exception
            // below name that view; for example, if banner_image is found but image_progress is
            // not, the message names image_progress.
            viewId = R.id.banner_image;

            ImageView imageView = ViewBindings.findChildViewById(rowView, R.id.banner_image);
            if (imageView != null) {
                viewId = R.id.image_progress;
                ProgressBar progressBar = ViewBindings.findChildViewById(rowView, R.id.image_progress);
                if (progressBar != null) {
                    viewId = R.id.release_date;
                    textView = ViewBindings.findChildViewById(rowView, R.id.release_date);
                    if (textView != null) {
                        viewId = R.id.release_title;
                        TextView titleView = ViewBindings.findChildViewById(rowView, R.id.release_title);
                        if (titleView != null) {
                            ReleaseRowBinding binding = new ReleaseRowBinding((LinearLayout) rowView, imageView, progressBar, textView, titleView, 7);
                            return new LayoutHolder(binding);
                        }
                    }
                }
            }

            // Reached only when a required child is missing from the inflated layout.
            String resourceName = rowView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        case 0:{
            Intrinsics.checkNotNullParameter(parent, "parent");
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_chip, parent, false);
            viewId = R.id.tag_text;
            textView = ViewBindings.findChildViewById(headerView, R.id.tag_text);
            if (textView != null) {
                HeaderBinding binding = new HeaderBinding((LinearLayout) headerView, textView);
                return new TextHolder(binding);
            }

            String resourceName = headerView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        default:{
            Intrinsics.checkNotNullParameter(parent, "parent");
            View viewRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_row, parent, false);
            LinearLayout rootLayout = (LinearLayout)viewRoot;
            viewId = R.id.faq_title;
             textView = ViewBindings.findChildViewById(viewRoot, R.id.faq_title);
            if (textView != null) {
                viewId = R.id.faq_answer;
                TextView descriptionView = ViewBindings.findChildViewById(viewRoot, R.id.faq_answer);
                if (descriptionView != null) {
                    FaqRowBinding binding = new FaqRowBinding(rootLayout, textView, descriptionView, 5);
                    return new FaqHolder(binding);
                }
            }

            String resourceName = viewRoot.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }


    }

    }

}
