/*
 * Shows two tabs, upcoming and release, over a ViewPager2 whose pages come from
 * ReleasePagerAdapter. onCreateView inflates the layout and keeps the binding. onViewCreated
 * builds the tab list, sets it on the adapter, turns off swiping and links the tab layout to the
 * pager through ViewPagerTabMediator, which is given the same list.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.base.BaseActivity;
import com.selvoto.talkiesapp.model.HomeTabModel;
import com.selvoto.talkiesapp.viewmodel.NotificationViewModel;

import java.util.ArrayList;

import app.databinding.TabsBinding;
import app.detail.TabConfigListener;
import app.pager.ReleasePagerAdapter;
import app.paging.PageChangeHandler;
import app.tabs.ViewPagerTabMediator;
import app.viewholder.TabSelectedListener;
import kotlin.jvm.internal.Intrinsics;

public final class HomeTabsFragment extends HiltHomeFragmentBase {
    public static final int STABLE = 0;
    public TabsBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_home_tabs, viewGroup, false);
        // i tracks the ID being looked up, so the exception below names the first view the layout
        // lacks.
        int i = R.id.tabs_tab_layout;
        TabLayout tabLayout2 = ViewBindings.findChildViewById(inflate, R.id.tabs_tab_layout);
        if (tabLayout2 != null) {
            i = R.id.tabs_view_pager;
            ViewPager2 viewPager2 = ViewBindings.findChildViewById(inflate, R.id.tabs_view_pager);
            if (viewPager2 != null) {
                // Only reached when both views exist; the binding is kept so onViewCreated can
                // reach them.
                return (this.binding = new TabsBinding((ConstraintLayout) inflate, tabLayout2, viewPager2, 1)).getRoot();
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        ViewPager2 viewPager2;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        NotificationViewModel notificationViewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
        TabsBinding tabsBinding = this.binding;
        if (tabsBinding != null) {
            TabSelectedListener tabSelectedListener = new TabSelectedListener(tabsBinding, 5);
            tabsBinding.tabLayout.addOnTabSelectedListener(tabSelectedListener);
        }
        ArrayList arrayList = new ArrayList();
        String string = getString(R.string.tab_upcoming);
        // Each tab model pairs a localized title with a fixed string, and the list order fixes the
        // tab order: upcoming at index 0, release at index 1.
        arrayList.add(new HomeTabModel(string, null, "upcoming"));
        String string2 = getString(R.string.tab_release);
        arrayList.add(new HomeTabModel(string2, null, "release"));
        BaseActivity activity = this.baseActivity;
        // Throws NullPointerException when baseActivity is null, before any page is created.
        Intrinsics.checkNotNull(activity);
        ReleasePagerAdapter releasePagerAdapter = new ReleasePagerAdapter(activity, arrayList, 0);
        TabsBinding tabsBinding3 = this.binding;
        if (!(tabsBinding3 == null || (viewPager2 = tabsBinding3.viewPager) == null)) {
            viewPager2.setAdapter(releasePagerAdapter);
            // User swipes are turned off, so pages change only through code. One page is kept on
            // each side of the current one, so with two tabs both stay alive.
            viewPager2.setUserInputEnabled(false);
            viewPager2.setOffscreenPageLimit(1);
        }
        TabsBinding tabsBinding4 = this.binding;
        if (!(tabsBinding4 == null || (viewPager2 = tabsBinding4.viewPager) == null)) {
            // Each page change is passed to a PageChangeHandler that holds this fragment.
            viewPager2.registerOnPageChangeCallback(new PageChangeHandler(this, 5));
        }
        TabsBinding tabsBinding5 = this.binding;
        if (tabsBinding5 != null) {
            // Built from the same arrayList as the adapter, so tab i and page i come from the same
            // model.
            TabConfigListener tabConfigListener = new TabConfigListener(3, arrayList);
            TabLayout tabLayout = tabsBinding5.tabLayout;
            ViewPager2 viewPager22 = tabsBinding5.viewPager;
            new ViewPagerTabMediator(tabLayout, viewPager22, tabConfigListener).attach();
        }
    }
}
