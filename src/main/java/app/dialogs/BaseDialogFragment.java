/*
 * Gives dialog subclasses their host as a BaseActivity.
 */
package app.dialogs;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.selvoto.talkiesapp.base.BaseActivity;

/**
 * Base of the app's dialog fragments. Keeps the hosting activity, set when the dialog is attached.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of any other type leaves activity unchanged, which is null on a first attach, so
        // subclasses must check it.
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }
}
