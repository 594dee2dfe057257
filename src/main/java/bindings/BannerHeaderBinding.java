/*
 * Keeps the banner header's root, its page-dot row and its pager in final fields fixed at
 * construction. The class looks up no views and checks none for null.
 */
package bindings;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvoto.talkiesapp.util.customview.AutoScrollViewPager;

/**
 * View binding of the home banner header (layout home_banner_header): page dots and the banner
 * pager. CategoryAdapter looks the views up and builds it.
 */
public final class BannerHeaderBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout pagerDotsLayout;
    /**
     * A pager that pages through the banners by itself once its owner starts its handler.
     */
    public final AutoScrollViewPager viewPager;

    public BannerHeaderBinding(ConstraintLayout rootView, LinearLayout pagerDotsLayout, AutoScrollViewPager viewPager) {
        this.rootView = rootView;
        this.pagerDotsLayout = pagerDotsLayout;
        this.viewPager = viewPager;
    }

    /**
     * Returns the ConstraintLayout root.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
