/*
 * Gives every fragment typed references to its host, filled from the context in onAttach.
 */
package app.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.selvoto.talkiesapp.base.BaseActivity;

/**
 * Base of the app's fragments. Keeps the hosting activity, set when the fragment is attached.
 */
public abstract class BaseFragment extends Fragment {
    public BaseActivity activity;
    /**
     * Same object as activity; both stay null when the host is not a BaseActivity.
     */
    public BaseActivity baseActivity;
    public ActivityHost activityHost;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
            baseActivity = activity;
        }
        // Checked separately from the BaseActivity test, so a host may fill activityHost, the
        // activity fields, both or neither.
        if (context instanceof ActivityHost) {
            activityHost = (ActivityHost) context;
        }
    }
}
