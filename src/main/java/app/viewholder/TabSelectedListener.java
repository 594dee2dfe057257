/*
 * Keeps a ViewPager2 in step with TabLayout taps by moving the pager to the selected tab's index;
 * DeviceTabsFragment registers it for its tab strip.
 */
package app.viewholder;

import app.databinding.TabsBinding;
import app.tabs.TabSelectionListener;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectedListener implements TabSelectionListener {

  /**
   * DeviceTabsFragment passes 0, and every variant runs the same code.
   */
  public final int variant;
  public final TabsBinding binding;

  public TabSelectedListener(TabsBinding binding, int variant) {
    this.variant = variant;
    this.binding = binding;
  }

  @Override
  public final void onTabSelected(TabLayout.Tab tab) {
    // Both variants behave the same: the pager moves to the tab's position. A null tab is ignored.
    switch (this.variant) {
      case 0:
        TabsBinding tabsBinding = this.binding;
        if (tab != null) {
          // Tab positions match page indexes because the tabs are created from the pager's pages.
          tabsBinding.viewPager.setCurrentItem(tab.getPosition());
        }
        return;
      default:
        TabsBinding tabsBinding2 = this.binding;
        if (tab != null) {
          tabsBinding2.viewPager.setCurrentItem(tab.getPosition());
        }
        return;
    }
  }
}
