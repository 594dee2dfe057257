/*
 * Binds an inflated body_text view: bind looks up bodyView under the given root and fails fast
 * when it is absent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.selvoto.talkiesapp.R;

/**
 * View binding of the text body include (layout body_text): its root and the bodyView text.
 */
public final class FaqRowBinding implements ViewBinding {
    public final View rootView;
    public final TextView bodyView;

    public FaqRowBinding(View rootView, TextView bodyView) {
        this.rootView = rootView;
        this.bodyView = bodyView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FaqRowBinding bind(View rootView) {
        // findViewById also checks rootView itself, so a root that is itself the bodyView binds
        // with both fields set to that one view.
        TextView bodyView = rootView.findViewById(R.id.bodyView);
        if (bodyView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.bodyView));
        }
        return new FaqRowBinding(rootView, bodyView);
    }
}
