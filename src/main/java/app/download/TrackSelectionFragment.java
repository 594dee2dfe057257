/*
 * A dialog fragment that shows track choices in tabs, one page per track type, above cancel and OK
 * buttons. onCreateDialog supplies a themed dialog with a title, and onCreateView inflates the
 * content and wires a ViewPager adapter built from this fragment to a TabLayout. The number of
 * entries in tabs decides whether the tab strip is shown. TAB_TYPES fixes the type order.
 */
package app.download;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.ImmutableList;
import com.selvoto.talkiesapp.R;

import java.util.ArrayList;

public final class TrackSelectionFragment extends DialogFragment {
    /**
     * Holds the track types 2, 1 and 3 in that order, the values of C.TRACK_TYPE_VIDEO,
     * C.TRACK_TYPE_AUDIO and C.TRACK_TYPE_TEXT.
     */
    public static final ImmutableList<Integer> TAB_TYPES;
    public final SparseArray tabs = new SparseArray();
    public final ArrayList pages = new ArrayList();

    static {
        Integer video = 2;
        Integer audio = 1;
        Integer text = 3;
        TAB_TYPES = ImmutableList.of(video, audio, text);
    }

    public TrackSelectionFragment() {
        // Retaining the instance keeps this fragment, with its tabs and pages collections, across
        // activity re-creation such as rotation instead of creating a new one.
        setRetainInstance(true);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AppCompatDialog themedDialog = new AppCompatDialog(getActivity(), R.style.TrackSelectionDialogThemeOverlay);
        themedDialog.setTitle(R.string.track_selection_title);
        return themedDialog;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.track_selection_dialog, viewGroup, false);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.track_selection_dialog_tab_layout);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.track_selection_dialog_view_pager);
        View cancelButton = (Button) view.findViewById(R.id.track_selection_dialog_cancel_button);
        View okButton = (Button) view.findViewById(R.id.track_selection_dialog_ok_button);
        viewPager.setAdapter(new TrackPagerAdapter(this, getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // The tab strip is visible (0) only with two or more entries in tabs. With one or none it
        // is GONE (8), leaving only the pager.
        tabLayout.setVisibility(this.tabs.size() > 1 ? 0 : 8);
        // Cancel gets action 0, which dismisses this dialog. OK gets action 1.
        cancelButton.setOnClickListener(new DialogButtonListener(this, 0));
        okButton.setOnClickListener(new DialogButtonListener(this, 1));
        return view;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        throw null;
    }
}
