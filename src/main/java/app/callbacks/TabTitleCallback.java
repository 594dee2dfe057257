/*
 * Supplies tab labels to a TabConfigurator-driven tab setup and picks each label from the tab's
 * position alone.
 */
package app.callbacks;

import app.tabs.TabConfigurator;

import com.google.android.material.tabs.TabLayout;

import com.selvoto.talkiesapp.R;

/**
 * Titles of the manage-devices tabs (kind 11): the device list first, TV pairing second.
 */
public final class TabTitleCallback implements TabConfigurator {
    public final int kind;

    public TabTitleCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void configureTab(TabLayout.Tab tab, int position) {
        // Only position 0 gets the logged-in devices label; every other position, including any
        // position past 1, gets the TV label.
        tab.setText(position == 0 ? R.string.logged_in_devices : R.string.tv_devices);
    }
}
