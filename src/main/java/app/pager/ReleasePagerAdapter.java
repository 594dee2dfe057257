/*
 * Supplies one fragment per entry of a list it was built with. The constructor used sets months,
 * and that fixes both the element type createFragment casts to and the fragment it creates.
 */
package app.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.ReleaseListFragment;
import app.ui.ReleaseNotesFragment;

import com.selvoto.talkiesapp.base.BaseActivity;
import com.selvoto.talkiesapp.model.HomeTabModel;
import com.selvoto.talkiesapp.model.ReleaseInfo;

import java.util.ArrayList;

/**
 * Pages of the releases screens. Built with HomeTabModel tabs (the "upcoming" and "release" tabs)
 * each page is a ReleaseNotesFragment for the tab's kind (its id); built with ReleaseInfo months each page
 * is a ReleaseListFragment of that month's releases.
 */
public final class ReleasePagerAdapter extends FragmentStateAdapter {
    /**
     * Holds either HomeTabModel or ReleaseInfo elements, never a mix, because each constructor
     * stores one typed list.
     */
    public final ArrayList<?> tabs;
    public final boolean months;

    public ReleasePagerAdapter(BaseActivity activity, ArrayList<HomeTabModel> tabs, int tabType) {
        super(activity);
        this.tabs = tabs;
        this.months = false;
    }

    public ReleasePagerAdapter(BaseActivity activity, ArrayList<ReleaseInfo> months) {
        super(activity);
        this.tabs = months;
        this.months = true;
    }

    @Override
    public Fragment createFragment(int position) {
        Bundle bundle = new Bundle();
        Fragment fragment;
        // Because months is fixed at construction, the cast below always matches the list's
        // element type.
        if (months) {
            fragment = new ReleaseListFragment();
            // The month's release data goes under "release_info" as a Serializable.
            bundle.putSerializable("release_info", ((ReleaseInfo) tabs.get(position)).getData());
        } else {
            fragment = new ReleaseNotesFragment();
            // The tab's id goes under "type", so two tabs with the same id show the same kind of
            // notes.
            bundle.putString("type", ((HomeTabModel) tabs.get(position)).getId());
        }
        // Arguments are set before the fragment is returned, so they survive the state saving that
        // FragmentStateAdapter performs.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // One page per list entry; an empty list gives no pages.
        return tabs.size();
    }
}
