/*
 * Backs a ViewPager2 with one page per list entry, and tabType decides how each entry becomes a
 * Fragment and which arguments that Fragment receives. The constructor rejects a null list. Page
 * count always equals list size, so callers must keep the list in step with the tabs shown.
 */
package app.detail;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.home.HomeFragment;

import com.selvoto.talkiesapp.base.BaseActivity;
import com.selvoto.talkiesapp.model.HomeTabModel;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pager adapter with three modes chosen by tabType: 0 builds detail tabs from Pair entries, 1
 * builds HomeFragment pages from HomeTabModel entries, and any other value serves a ready-made
 * Fragment list.
 */
public final class TabPagerAdapter extends FragmentStateAdapter {
    /**
     * Chosen once. It picks the name used in the constructor's null-check message and the
     * createFragment branch; value 2 reaches the default branch there.
     */
    public final int tabType;
    public final ArrayList<?> tabs;

    public TabPagerAdapter(BaseActivity activity, ArrayList<?> tabs, int tabType) {
        super(activity);
        this.tabType = tabType;
        // The cases differ only in the name reported by the null check; every one of them rejects
        // a null list.
        switch (tabType) {
            case 1: {
                Intrinsics.checkNotNullParameter(tabs, "homeTabModelList");
            }
            break;
            case 2: {
                Intrinsics.checkNotNullParameter(tabs, "tabModelList");
            }
            break;
            default: {
                Intrinsics.checkNotNullParameter(tabs, "tabList");
            }
            break;
        }
        this.tabs = tabs;
    }

    @Override
    public final Fragment createFragment(int position) {
        switch (tabType) {
            case 0: {
                Bundle bundle = new Bundle();
                // The Pair's second must be Serializable or this cast throws ClassCastException; a
                // null second is stored as null.
                bundle.putSerializable("content_detail", (Serializable) ((Pair) this.tabs.get(position)).getSecond());
                String tabTitle = (String) ((Pair) this.tabs.get(position)).getFirst();
                Fragment fragment;
                // Titles are matched exactly and case-sensitively: "Season" and "Cast & Crew" get
                // their own fragments, and any other title falls through to
                // RelatedContentFragment. Each receives the entry's second under "content_detail", the
                // key CastCrewFragment reads.
                if (Intrinsics.areEqual(tabTitle, "Season")) {
                    fragment = new ContentDetailFragment();
                    fragment.setArguments(bundle);
                } else if (Intrinsics.areEqual(tabTitle, "Cast & Crew")) {
                    fragment = new CastCrewFragment();
                    fragment.setArguments(bundle);
                } else {
                    fragment = new RelatedContentFragment();
                    fragment.setArguments(bundle);
                }

                return fragment;
            }

            case 1: {
                // The entry fetched by position is null-checked, so a null entry fails here before
                // the cast.
                Object tabEntry = this.tabs.get(position);
                Intrinsics.checkNotNullExpressionValue(tabEntry, "get(...)");
                HomeTabModel tab = (HomeTabModel) tabEntry;
                Fragment fragment = new HomeFragment();
                Bundle bundle = new Bundle();
                // Each HomeFragment receives the tab's title and slug and its own page position.
                bundle.putString("title", tab.getTitle());
                bundle.putString("slug", tab.getSlug());
                bundle.putInt("position", position);
                fragment.setArguments(bundle);
                return fragment;
            }

            default: {
                Object tabEntry = this.tabs.get(position);
                Intrinsics.checkNotNullExpressionValue(tabEntry, "get(...)");
                // Entries are the page fragments themselves, so asking again for the same position
                // returns the same instance with a new arguments bundle.
                Fragment fragment = (Fragment) tabEntry;
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                fragment.setArguments(bundle);
                return fragment;
            }
        }
    }

    @Override
    public final int getItemCount() {
        switch (tabType) {
            case 0: {
                // Every mode returns the list size, so an empty list gives no pages.
                return this.tabs.size();
            }

            case 1: {
                return this.tabs.size();
            }

            default: {
                return this.tabs.size();
            }
        }
    }
}
