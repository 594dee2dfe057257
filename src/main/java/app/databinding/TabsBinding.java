/*
 * Inflates the device_tabs layout and holds its TabLayout and ViewPager2 under a ConstraintLayout
 * root. inflate looks up the two children in order and throws naming the first missing ID;
 * otherwise it builds the binding. getRoot returns the root stored in rootLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.selvoto.talkiesapp.R;

public final class TabsBinding {
    public TabsBinding(ConstraintLayout root, TabLayout tabs, ViewPager2 viewPager, int i) {
        this.rootLayout = root;
        this.tabLayout = tabs;
        this.viewPager = viewPager;
    }

    public static TabsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated unattached; viewGroup only supplies layout parameters, and the caller adds the
        // root to a parent.
        View inflate = layoutInflater.inflate(R.layout.device_tabs, viewGroup, false);
        int i = R.id.tabs_tab_layout;
        TabLayout tabLayout = ViewBindings.findChildViewById(inflate, R.id.tabs_tab_layout);
        if (tabLayout != null) {
            i = R.id.tabs_view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(inflate, R.id.tabs_view_pager);
            if (viewPager != null) {
                // The root is cast to ConstraintLayout, which throws ClassCastException if the
                // layout's root has another type.
                return new TabsBinding((ConstraintLayout)inflate, tabLayout, viewPager, 2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public final ConstraintLayout getRoot() {
        return rootLayout;
    }

    public final ViewPager2 viewPager;
    public final TabLayout tabLayout;

    public final ConstraintLayout rootLayout;
}
