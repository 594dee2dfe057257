/*
 * Labels each tab of a TabLayout when the configurator is called for that position, reading the
 * entry at that position from the list given at construction. Each call also writes the position
 * to the debug log, under the screen tag that belongs to the mode.
 */
package app.detail;

import android.util.Log;

import app.tabs.TabConfigurator;

import com.google.android.material.tabs.TabLayout;

import com.selvoto.talkiesapp.model.HomeTabModel;
import com.selvoto.talkiesapp.model.ReleaseInfo;
import com.selvoto.talkiesapp.view.detail.ContentDetailActivity;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sets each tab's label from the list entry at its position. tabType fixes the element type: 0
 * expects a Pair, 1 to 3 HomeTabModel, any other value ReleaseInfo. An entry of another type
 * throws ClassCastException, and a position past the end throws IndexOutOfBoundsException.
 */
public final class TabConfigListener implements TabConfigurator {
    /**
     * Fixed at construction. The one-argument constructor passes 4, which reaches the default
     * branch.
     */
    public final int tabType;
    public final ArrayList<?> tabs;

    public TabConfigListener(int tabType, ArrayList<?> tabs) {
        this.tabType = tabType;
        this.tabs = tabs;
    }

    /**
     * Release months (ReleaseInfo labels).
     */
    public TabConfigListener(ArrayList<?> tabs) {
        this(4, tabs);
    }

    @Override
    public final void configureTab(TabLayout.Tab tab, int position) {
        switch (tabType) {
            case 0: {
                // The null check runs on every call, so a null list fails here with the captured
                // name in the message, before get is reached.
                Intrinsics.checkNotNullParameter(tabs, "$tabList");
                Log.d("ContentDetailActivity", "Tab " + position);
                // Only the Pair's first becomes the label. For example, ("Cast & Crew", model)
                // labels the tab "Cast & Crew".
                tab.setText((CharSequence) ((Pair) tabs.get(position)).getFirst());
            }

            break;

            // Cases 1, 2 and 3 run identical code, so these values give the same label.
            case 1: {
                Intrinsics.checkNotNullParameter(tabs, "$homeTabModel");
                Log.d("HomeFragment", "Tab " + position);
                tab.setText(((HomeTabModel) tabs.get(position)).getTitle());
            }

            break;

            case 2: {
                Intrinsics.checkNotNullParameter(tabs, "$homeTabModel");
                Log.d("HomeFragment", "Tab " + position);
                tab.setText(((HomeTabModel) tabs.get(position)).getTitle());
            }

            break;

            case 3: {
                Intrinsics.checkNotNullParameter(tabs, "$homeTabModel");
                Log.d("HomeFragment", "Tab " + position);
                tab.setText(((HomeTabModel) tabs.get(position)).getTitle());
            }

            break;

            default: {
                Intrinsics.checkNotNullParameter(tabs, "$homeTabModel");
                Log.d("HomeFragment", "Tab " + position);
                // A release tab shows only the entry's month.
                tab.setText(((ReleaseInfo) tabs.get(position)).getMonth());
            }

            break;
        }
    }
}
