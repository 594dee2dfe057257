package app.detail;

import android.util.Log;

import app.browse.BrowseTabsFragment;
import app.ui.HomeTabsFragment;
import app.releases.ReleaseCalendarFragment;
import app.releases.ReleasesTabsFragment;

import com.selvoto.talkiesapp.model.HomeTabModel;
import com.selvoto.talkiesapp.model.ReleaseInfo;
import com.selvoto.talkiesapp.view.detail.ContentDetailActivity;

import java.util.ArrayList;

/**
 * Sets each tab's label from the list entry at its position. tabType fixes the element type: 0
 * expects L5.g_2, 1 to 3 HomeTabModel, any other value ReleaseInfo. An entry of another type
 * throws ClassCastException, and a position past the end throws IndexOutOfBoundsException.
 */
public final class TabConfigListener implements C3.h_2 {
    public final int tabType;
    public final ArrayList<?> tabs;

    public TabConfigListener(int tabType, ArrayList<?> tabs) {
        this.tabType = tabType;
        this.tabs = tabs;
    }

    @Override
    public final void h(com.google.android.material.tabs.b_2 tab, int position) {
        // Each case ends in break, so exactly one label is set per call.
        switch (tabType) {
            case 0: {
                int state = ContentDetailActivity.DEFAULT_SUBSCRIPTION_STATE;
                M3.b_2.s(tabs, "$tabList");
                Log.d("ContentDetailActivity", "Tab " + position);
                tab.a((CharSequence) ((L5.g_2) tabs.get(position)).a);
            }

            break;

            case 1: {
                int state = HomeTabsFragment.DEFAULT_STATE;
                M3.b_2.s(tabs, "$homeTabModel");
                Log.d("HomeFragment", "Tab " + position);
                tab.a(((HomeTabModel) tabs.get(position)).getTitle());
            }

            break;

            case 2: {
                int state = BrowseTabsFragment.DEFAULT_STATE;
                M3.b_2.s(tabs, "$homeTabModel");
                Log.d("HomeFragment", "Tab " + position);
                tab.a(((HomeTabModel) tabs.get(position)).getTitle());
            }

            break;

            case 3: {
                int state = ReleasesTabsFragment.DEFAULT_STATE;
                M3.b_2.s(tabs, "$homeTabModel");
                Log.d("HomeFragment", "Tab " + position);
                tab.a(((HomeTabModel) tabs.get(position)).getTitle());
            }

            break;

            default: {
                int state = ReleaseCalendarFragment.DEFAULT_STATE;
                M3.b_2.s(tabs, "$homeTabModel");
                Log.d("HomeFragment", "Tab " + position);
                tab.a(((ReleaseInfo) tabs.get(position)).getMonth());
            }

            break;
        }
    }
}
