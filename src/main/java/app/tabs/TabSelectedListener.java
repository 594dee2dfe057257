package app.tabs;

import com.google.android.material.tabs.TabLayout;

import com.selvoto.talkiesapp.view.detail.ContentDetailActivity;

/**
 * Tab listener of the detail screen, chosen by kind: 2 shows the selected tab's page in the
 * activity's pager (owner is the ContentDetailActivity); 1 keeps the selected tab scrolled into
 * view (owner is the TabLayout).
 */
public final class TabSelectedListener implements TabSelectionListener {
    public final Object owner;
    public final int kind;

    public TabSelectedListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        if (tab == null) {
            return;
        }
        if (kind == 2) {
            ContentDetailActivity activity = (ContentDetailActivity) owner;
            if (activity.binding != null) {
                activity.binding.pager.setCurrentItem(tab.getPosition());
            }
        } else {
            ((TabLayout) owner).setScrollPosition(tab.getPosition(), 0f, true);
        }
    }
}
