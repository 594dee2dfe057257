/*
 * Feeds the home screen's vertical list: position 0 is a banner header with an auto-scrolling
 * pager and a row of page dots, and every later position is a titled row holding a horizontal
 * ContentAdapter list. Rows are read from sections, which nothing in this class fills, so the
 * caller must populate it before items appear. dotViews and currentPage are shared with
 * PagerDotsListener, which stores the selected page and repaints the dots while the pager scrolls.
 * onCreateViewHolder picks the holder from getItemViewType, and onBindViewHolder casts by
 * position, so both must keep position 0 as the only banner slot.
 */
package app.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ActionClickListener;
import app.home.BannerPagerAdapter;
import bindings.CategoryRowBinding;
import bindings.BannerHeaderBinding;
import com.selvoto.talkiesapp.R;
import kotlin.jvm.internal.Intrinsics;

import com.selvoto.talkiesapp.base.BaseActivity;
import com.selvoto.talkiesapp.model.CategoryDataModel;
import com.selvoto.talkiesapp.util.customview.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter {
    public final FragmentActivity activity;
    public final String sourceName;
    /**
     * Index of the selected banner page; PagerDotsListener writes it on page selection and binding
     * reads it to mark that page's dot. Starts at 0.
     */
    public int currentPage;
    /**
     * View type for every position after the first, fixed at 1 by the constructor.
     */
    public final int contentViewType;
    /**
     * One CategoryDataModel per list position; its size is the item count, and index 0 supplies
     * the banner items.
     */
    public final ArrayList sections;
    /**
     * ImageViews currently in the dot layout, one per banner item, in page order so dot index
     * equals page index.
     */
    public final ArrayList dotViews;
    public boolean isScrolling;

    /**
     * Both lists start empty, so getItemCount returns 0 until the caller adds sections.
     */
    public CategoryAdapter(BaseActivity activity, String sourceName) {
        FragmentActivity fragmentActivity;
        fragmentActivity = activity;
        this.sourceName = sourceName;
        this.activity = fragmentActivity;
        this.contentViewType = 1;
        this.sections = new ArrayList();
        this.dotViews = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.sections.size();
    }

    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return this.contentViewType;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentAdapter contentAdapter = null;
        ArrayList arrayList = this.sections;
        String sourceName = this.sourceName;
        FragmentActivity fragmentActivity = activity;
        if (position == 0) {
            PagerViewHolder pager = (PagerViewHolder) holder;
            // Both the section and its nested list are taken at position, which is 0 on this path.
            List data = ((CategoryDataModel) arrayList.get(position)).getData();
            BannerPagerAdapter bannerPagerAdapter = null;
            ArrayList dotViews = this.dotViews;
            if (data != null) {
                // The banner items are the first nested list of the first section.
                List list = (List) data.get(position);
                if (list != null) {
                    FragmentActivity activity = fragmentActivity;
                    LinearLayout linearLayout = (LinearLayout) pager.binding.pagerDotsLayout;
                    // Clearing both the list and the layout before adding keeps them in step, so
                    // rebinding four banner items leaves four dots, not eight.
                    dotViews.clear();
                    linearLayout.removeAllViews();
                    int size = list.size();
                    for (int dotIndex = 0; dotIndex < size; dotIndex++) {
                        ImageView imageView = new ImageView(activity);
                        // -2 is WRAP_CONTENT for width and height; margins are 5, 20, 5 and 0
                        // pixels.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                        layoutParams.setMargins(5, 20, 5, 0);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageResource(R.drawable.page_dot_unselected);
                        dotViews.add(imageView);
                        linearLayout.addView(imageView);
                        linearLayout.bringToFront();
                    }
                    // When the section data or its first list is null, no dots are built and the
                    // adapter stays null.
                    bannerPagerAdapter = new BannerPagerAdapter(activity, list, sourceName);
                }
            }
            AutoScrollViewPager pager2 = (AutoScrollViewPager) pager.binding.viewPager;
            pager2.setAdapter(bannerPagerAdapter);
            pager2.setPageMargin(50);
            pager2.setClipToPadding(false);
            // start auto scrolling and schedule the first scroll
            pager2.autoScrolling = true;
            double interval = pager2.interval;
            // The delay is scroller duration divided by autoScrollFactor, times swipeScrollFactor,
            // plus interval; with duration 250, both factors 1 and interval 1500 it is 1750 ms. It
            // is read before setInterval at 148, so this first message uses the pager's earlier
            // interval, not 3000.
            long duration = (long) (pager2.scroller.getDuration() / pager2.autoScrollFactor * pager2.swipeScrollFactor + interval);
            // Removing any pending message first leaves a single scheduled scroll after a rebind.
            pager2.scrollHandler.removeMessages(0);
            pager2.scrollHandler.sendEmptyMessageDelayed(0, duration);
            pager2.setInterval((long) 3000);
            pager2.setCycle(true);
            ((ImageView) dotViews.get(this.currentPage)).setImageResource(R.drawable.page_dot_selected);
            ViewPager pager3 = (AutoScrollViewPager) pager.binding.viewPager;
            PagerDotsListener pagerDotsListener = new PagerDotsListener(this);
            // The listener of an earlier bind is dropped, so one PagerDotsListener serves the pager.
            pager3.clearOnPageChangeListeners();
            pager3.addOnPageChangeListener(pagerDotsListener);
            return;
        }
        // Every other position is a category row.
        CategoryTitleViewHolder categoryTitleViewHolder = (CategoryTitleViewHolder) holder;
        CategoryDataModel categoryDataModel = (CategoryDataModel) arrayList.get(position);
        ((TextView) categoryTitleViewHolder.binding.titleView).setText(categoryDataModel.getTitle());
        List sectionData = categoryDataModel.getData();
        if (sectionData != null) {
            // Only the section's first nested list is shown in the row.
            List items = (List) sectionData.get(0);
            if (items != null) {
                int itemCount = items.size();
                CategoryRowBinding subscriptionBinding = categoryTitleViewHolder.binding;
                // View all is GONE (8) below 10 items or for the "Continue Watching" section, and
                // VISIBLE (0) otherwise: 9 items hide it, 10 show it.
                if (itemCount < 10 || Intrinsics.areEqual(categoryDataModel.getTitle(), "Continue Watching")) {
                    ((TextView) subscriptionBinding.viewAllText).setVisibility(8);
                } else {
                    ((TextView) subscriptionBinding.viewAllText).setVisibility(0);
                }
                String image_option = categoryDataModel.getImage_option();
                // The section's image_option becomes ContentAdapter's orientation, which picks
                // portrait or banner cards.
                contentAdapter = new ContentAdapter(fragmentActivity, items, sourceName, image_option);
            }
        }
        ((TextView) categoryTitleViewHolder.binding.viewAllText).setOnClickListener(new ActionClickListener(3, (Object) this, (Object) categoryDataModel));
        RecyclerView recyclerView = (RecyclerView) categoryTitleViewHolder.binding.recyclerView;
        holder.itemView.getContext();
        // 0 is HORIZONTAL, not reversed, so cards scroll sideways inside the vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), 0, false));
        ((RecyclerView) categoryTitleViewHolder.binding.recyclerView).setAdapter(contentAdapter);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int resId;
        String resourceName;

        if (viewType == 0) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View inflate = inflater.inflate(R.layout.home_banner_header, parent, false);
            LinearLayout pagerDots = ViewBindings.findChildViewById(inflate, R.id.pager_dots);
            if (pagerDots != null) {
                AutoScrollViewPager pager = ViewBindings.findChildViewById(inflate, R.id.banner_pager);
                if (pager != null) {
                    BannerHeaderBinding binding = new BannerHeaderBinding((ConstraintLayout) inflate, pagerDots, pager);
                    return new PagerViewHolder(binding);
                }
                resId = R.id.banner_pager;
                resourceName = inflate.getResources().getResourceName(resId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            resId = R.id.pager_dots;
            resourceName = inflate.getResources().getResourceName(resId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Every other type gets a row holder inflated through CategoryRowBinding.
        CategoryRowBinding binding = CategoryRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        return new CategoryTitleViewHolder(binding);
    }
}
