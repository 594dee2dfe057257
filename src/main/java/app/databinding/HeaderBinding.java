package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ViewFinder;

public final class HeaderBinding {
    public HeaderBinding(LinearLayout root, TextView title) {
        this.rootLayout = root;
        this.titleView = title;
    }

    /**
     * Requires the title view, throwing NullPointerException that names its ID if it is absent.
     * view must be a LinearLayout, or the cast throws ClassCastException.
     */
    public static HeaderBinding bind(View view) {
        TextView toolbarTitleView = (TextView)ViewFinder.find(2131362441, view);
        if (toolbarTitleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362441)));
        }
        return new HeaderBinding((LinearLayout)view, toolbarTitleView);
    }

    public final TextView titleView;

    public final LinearLayout rootLayout;
}
