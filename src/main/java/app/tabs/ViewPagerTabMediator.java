/*
 * Keeps a TabLayout in step with a ViewPager2. attach links the two by registering a page-change
 * callback, a tab-selected listener and an adapter data observer, then builds the tabs. attach
 * must be called once, after the pager has an adapter. populateTabs rebuilds one tab per adapter
 * item through the TabConfigurator and can run again later.
 */
package app.tabs;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.observers.AdapterChangeObserver;

import com.google.android.material.tabs.TabLayout;

public final class ViewPagerTabMediator {
    public RecyclerView.Adapter adapter;
    /**
     * Set only when attach succeeds; a second attach then throws.
     */
    public boolean attached;
    public final TabConfigurator configurator;
    public final ViewPager2 viewPager;
    public final TabLayout tabLayout;

    public ViewPagerTabMediator(TabLayout tabLayout, ViewPager2 viewPager2, TabConfigurator configurator) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager2;
        this.configurator = configurator;
    }

    public final void attach() {
        if (attached) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        ViewPager2 viewPager2 = this.viewPager;
        RecyclerView.Adapter adapter = viewPager2.getAdapter();
        this.adapter = adapter;
        // attached is set only on this path, so attaching without an adapter throws but can be
        // retried once the pager has one.
        if (adapter != null) {
            this.attached = true;
            TabLayout tabLayout = this.tabLayout;
            viewPager2.registerOnPageChangeCallback(new TabPageChangeCallback(tabLayout));
            tabLayout.addOnTabSelectedListener(new PagerTabSelectedListener(viewPager2, true));
            AdapterChangeObserver adapterObserver = new AdapterChangeObserver(this, 2);
            adapter.registerAdapterDataObserver(adapterObserver);
            populateTabs();
            // Runs after the tabs exist; offset 0 places the indicator exactly on the current
            // item's tab.
            tabLayout.setScrollPosition(viewPager2.getCurrentItem(), 0.0f, true);
            return;
        }
        throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
    }

    // Rebuilds one tab per adapter item and selects the pager's current item.
    public final void populateTabs() {
        TabLayout tabLayout = this.tabLayout;
        tabLayout.removeAllTabs();
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            int itemCount = adapter.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                TabLayout.Tab newTab = tabLayout.newTab();
                this.configurator.configureTab(newTab, i);
                // Tabs are added unselected so the loop triggers no selection, and a single
                // selection is made below.
                tabLayout.addTab(newTab, false);
            }
            if (itemCount > 0) {
                int tabCount = tabLayout.getTabCount() - 1;
                // The position is clamped to the last tab: a current item of 4 with 3 items gives
                // min(4, 2) = 2. With zero items, nothing is selected.
                int min = Math.min(this.viewPager.getCurrentItem(), tabCount);
                // Selecting only when the position differs avoids firing a selection for a tab
                // that is already selected.
                if (min != tabLayout.getSelectedTabPosition()) {
                    tabLayout.selectTab(tabLayout.getTabAt(min), true);
                }
            }
        }
    }
}
