/*
 * Builds a two-page tab screen with the settings page first and the pair-device page second, shown
 * in a ViewPager2 and linked to a TabLayout. onCreateView inflates and stores the binding.
 * onViewCreated then fills the page list and routes tab taps to the pager. It also sets the pager
 * adapter, keeps every page alive off screen, registers a page-change handler and attaches a
 * mediator that supplies the tab titles.
 */
package app.viewholder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseFragment;
import app.callbacks.TabTitleCallback;
import app.databinding.TabsBinding;
import app.detail.TabPagerAdapter;
import app.paging.PageChangeHandler;
import app.tabs.ViewPagerTabMediator;

import com.selvoto.talkiesapp.base.BaseActivity;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceTabsFragment extends BaseFragment {
  public static final int DEFAULT_PAGE = 0;
  /**
   * Set in onCreateView; onViewCreated runs after it, and each use there still checks for null
   * before touching a view.
   */
  public TabsBinding binding;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle bundle) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    TabsBinding tabsBinding = TabsBinding.inflate(getLayoutInflater(), viewgroup);
    this.binding = tabsBinding;
    return tabsBinding.rootLayout;
  }

  @Override
  public final void onViewCreated(View view, Bundle bundle) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, bundle);
    ArrayList arrayList = new ArrayList();

    arrayList.clear();
    // Insertion order fixes the page indexes: 0 is settings and 1 is pair device, which is what
    // tab positions map to.
    arrayList.add(new SettingsFragment());
    arrayList.add(new PairDeviceFragment());


    final TabsBinding tabsBinding = this.binding;
    if (tabsBinding != null) {
      // Tapping a tab moves the pager to that tab's position.
      tabsBinding.tabLayout.addOnTabSelectedListener(new TabSelectedListener(tabsBinding,0));
    }
    BaseActivity baseActivity = this.activity;
    // The base fragment's activity must be set by now, because the pager adapter is built on it.
    Intrinsics.checkNotNull(baseActivity);
    final TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(baseActivity, arrayList, 2);
    TabsBinding tabsBinding2 = this.binding;
    ViewPager2 viewPager2 = null;
    ViewPager2 viewPager22 = tabsBinding2 != null ? tabsBinding2.viewPager : null;
    if (viewPager22 != null) {
      viewPager22.setAdapter(tabPagerAdapter);
    }
    TabsBinding tabsBinding3 = this.binding;
    if (tabsBinding3 != null) {
      viewPager2 = tabsBinding3.viewPager;
    }
    if (viewPager2 != null) {
      // The limit equals the page count (2), so neither fragment is torn down when swiped off
      // screen, and its observers and loaded lists survive tab changes.
      viewPager2.setOffscreenPageLimit(arrayList.size());
    }
    TabsBinding tabsBinding4 = this.binding;
    if (tabsBinding4 != null && (viewPager22 = tabsBinding4.viewPager) != null) {
      viewPager22.registerOnPageChangeCallback(new PageChangeHandler(this,8));
    }
    TabsBinding tabsBinding5 = this.binding;
    if (tabsBinding5 != null) {
      // The mediator binds the tab strip to the pager so that each page gets a tab with a title.
      new ViewPagerTabMediator(tabsBinding5.tabLayout, tabsBinding5.viewPager, new TabTitleCallback(11)).attach();
    }
  }
}
