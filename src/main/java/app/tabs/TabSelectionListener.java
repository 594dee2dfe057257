package app.tabs;

import com.google.android.material.tabs.TabLayout;

/**
 * A TabLayout listener that reacts to selection only.
 */
public interface TabSelectionListener extends TabLayout.OnTabSelectedListener {
    @Override
    default void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    default void onTabReselected(TabLayout.Tab tab) {
    }
}
