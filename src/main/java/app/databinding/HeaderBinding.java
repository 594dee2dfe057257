/*
 * Wraps a header layout whose root is a LinearLayout containing a header_title TextView.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.selvoto.talkiesapp.R;

public final class HeaderBinding {
    public HeaderBinding(LinearLayout root, TextView title) {
        this.rootLayout = root;
        this.titleView = title;
    }

    /**
     * Throws NullPointerException naming header_title if that child is absent, and
     * ClassCastException if view is not a LinearLayout.
     */
    public static HeaderBinding bind(View view) {
        TextView toolbarTitleView = ViewBindings.findChildViewById(view, R.id.header_title);
        if (toolbarTitleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.header_title)));
        }
        return new HeaderBinding((LinearLayout)view, toolbarTitleView);
    }

    public final TextView titleView;

    public final LinearLayout rootLayout;
}
