/*
 * Feeds the track selection pager from the owner's two parallel collections: tabs gives the page
 * fragments by index, and pages gives each index's track type for its title.
 */
package app.download;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selvoto.talkiesapp.R;

/**
 * One page per track type of the TrackSelectionFragment: the page fragments in its tabs, the
 * track types in its pages, in the same order.
 */
public final class TrackPagerAdapter extends FragmentPagerAdapter {
    public final TrackSelectionFragment owner;

    public TrackPagerAdapter(TrackSelectionFragment owner, FragmentManager fragmentManager) {
        // Only the visible page's fragment is resumed; pages off screen stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.owner = owner;
    }

    @Override
    public Fragment getItem(int position) {
        // tabs is read by index through valueAt, so position 0 is its first stored entry whatever
        // its key. pages needs an entry for each such index.
        return (Fragment) owner.tabs.valueAt(position);
    }

    @Override
    public int getCount() {
        return owner.tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Track types 2, 1 and 3: video, audio, text.
        switch ((Integer) owner.pages.get(position)) {
            case 2:
                return owner.getString(R.string.track_selection_video);
            case 1:
                return owner.getString(R.string.track_selection_audio);
            default:
                return owner.getString(R.string.track_selection_text);
        }
    }
}
