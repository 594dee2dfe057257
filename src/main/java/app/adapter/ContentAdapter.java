package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.HeaderBinding;
import app.faqbinding.FaqRowBinding;
import app.help.FaqHolder;
import app.releasebinding.ReleaseRowBinding;

import com.selvoto.talkiesapp.model.Faq;
import com.selvoto.talkiesapp.model.ReleaseData;

import java.util.ArrayList;

/**
 * One instance shows one row kind: 0 for headers over CharSequence items, 1 for releases over
 * ReleaseData, and anything else for FAQs over Faq items. Mixing item classes fails with a cast
 * error when binding.
 */
public final class ContentAdapter extends RecyclerView.Adapter {
    public final int viewType;
    public final ArrayList items;

    /**
     * Defaults to release rows with an empty list, so the count is zero until elements are added
     * to items.
     */
    public ContentAdapter() {
        super();
        viewType = 1;
        items = new ArrayList<>();
    }
    public ContentAdapter(int viewType, final ArrayList items) {
            super();

            this.viewType = viewType;
            this.items = items;

        }


    /**
     * All branches return items.size(), one row per element.
     */
    public int getItemCount() {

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
            M3.b_2.s(releaseHolder, "holder");

            String bannerUrl = ((ReleaseData)this.items.get(position)).getBannerUrl();
            ReleaseRowBinding binding = releaseHolder.binding;
            com.bumptech.glide.c_2.t(bannerUrl, (ImageView)binding.imageView);
            ((TextView)binding.titleView).setText(((ReleaseData)this.items.get(position)).getTitle());
            ((TextView)binding.dateView).setText(((ReleaseData)this.items.get(position)).getReleaseDateStr());
        return;
        }
    case 0:{
        // Items for this view type are cast to CharSequence to become the header text.
        TextHolder textHolder = (TextHolder)holder;

        M3.b_2.s(textHolder, "holder");
        (textHolder.binding.titleView).setText((CharSequence)this.items.get(position));
        return;
    }
    default:{
        FaqHolder faqHolder = (FaqHolder)holder;
        M3.b_2.s(faqHolder, "holder");

        FaqRowBinding binding = faqHolder.binding;
        ((TextView)binding.titleView).setText(((Faq)this.items.get(position)).getTitle());
        ((TextView)binding.descriptionView).setText(((Faq)this.items.get(position)).getDescription());
        ((TextView)binding.titleView).setOnClickListener(new androidx.media3.ui.l_2(faqHolder, 20));
        return;

    }

        }

    }

    /**
     * As in SectionedAdapter, the layout follows this.viewType, not the argument. viewId tracks
     * the view being looked up so that the exception names the missing one.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup holder, int viewType) {
        int viewId;
        TextView textView;

        switch (this.viewType) {
            case 1:{
            M3.b_2.s(holder, "parent");
            View rowView = LayoutInflater.from(holder.getContext()).inflate(2131558549, holder, false);
            viewId = 2131361984;

            ImageView imageView = (ImageView)M3.b_2.I(2131361984, rowView);
            if (imageView != null) {
                viewId = 2131362647;
                // The progress bar is required as well, so a row layout without it fails here.
                ProgressBar progressBar = (ProgressBar)M3.b_2.I(2131362647, rowView);
                if (progressBar != null) {
                    viewId = 2131362669;
                    textView = (TextView)M3.b_2.I(2131362669, rowView);
                    if (textView != null) {
                        viewId = 2131362895;
                        TextView titleView = (TextView)M3.b_2.I(2131362895, rowView);
                        if (titleView != null) {
                            ReleaseRowBinding binding = new ReleaseRowBinding((LinearLayout) rowView, imageView, progressBar, textView, titleView, 7);
                            return new LayoutHolder(binding);
                        }
                    }
                }
            }

            String resourceName = rowView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        case 0:{
            M3.b_2.s(holder, "parent");
            View headerView = LayoutInflater.from(holder.getContext()).inflate(2131558524, holder, false);
            viewId = 2131362862;
            textView = (TextView)M3.b_2.I(2131362862, headerView);
            if (textView != null) {
                HeaderBinding binding = new HeaderBinding((LinearLayout) headerView, textView);
                return new TextHolder(binding);
            }

            String resourceName = headerView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Every viewType other than 0 and 1 builds a FAQ row, which needs both text views.
        default:{
            M3.b_2.s(holder, "parent");
            View viewRoot = LayoutInflater.from(holder.getContext()).inflate(2131558529, holder, false);
            LinearLayout rootLayout = (LinearLayout)viewRoot;
            viewId = 2131362937;
             textView = (TextView)M3.b_2.I(2131362937, viewRoot);
            if (textView != null) {
                viewId = 2131362938;
                TextView descriptionView = (TextView)M3.b_2.I(2131362938, viewRoot);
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
