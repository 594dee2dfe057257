/*
 * Click handler for the buttons of a TrackSelectionFragment dialog, where the action number given
 * at construction decides what a click does.
 */
package app.download;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.common.collect.ImmutableList;

public final class DialogButtonListener implements View.OnClickListener {
    /**
     * Fixed at construction. TrackSelectionFragment passes 0 for its cancel button and 1 for its
     * OK button.
     */
    public final int action;
    public final TrackSelectionFragment fragment;

    public DialogButtonListener(TrackSelectionFragment trackSelectionFragment, int action) {
        this.action = action;
        this.fragment = trackSelectionFragment;
    }

    @Override
    public final void onClick(View view) {
        DialogFragment dialogFragment = this.fragment;
        switch (this.action) {
            // Action 0 closes the dialog by dismissing the fragment, which also ends the
            // DialogFragment's dialog window.
            case 0: {
                ImmutableList<Integer> trackTypes = TrackSelectionFragment.TAB_TYPES;
                dialogFragment.dismiss();
                return;
            }
            default: {
                ImmutableList<Integer> trackTypes = TrackSelectionFragment.TAB_TYPES;
                dialogFragment.getDialog();
                throw null;
            }
        }
    }
}
