package app.tabs;

import com.google.android.material.tabs.TabLayout;

/**
 * Sets the text or icon of the tab at a position.
 */
public interface TabConfigurator {
    void configureTab(TabLayout.Tab tab, int position);
}
