/*
 * Keeps the banner page dots in sync: onPageSelected stores the page in the owner's currentPage,
 * and onPageScrolled repaints every dot in the owner's dotViews, selecting only the one at
 * currentPage.
 */
package app.ui.home;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;
import com.selvoto.talkiesapp.R;

public final class PagerDotsListener implements ViewPager.OnPageChangeListener {
    public final CategoryAdapter owner;

    public PagerDotsListener(CategoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
       owner.currentPage = position;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int index = 0;
        // Runs on each scroll callback, so the dots follow currentPage soon after onPageSelected
        // changes it.
        for (Object dot : owner.dotViews) {
            int nextIndex = index + 1;
            // index turns negative only after int overflow, which stops the loop with an
            // exception.
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // the dot of the current page gets its own drawable
            ((ImageView) dot).setImageResource(index != owner.currentPage ? R.drawable.page_dot_unselected : R.drawable.page_dot_selected);
            index = nextIndex;
        }
    }
}
