// Stand-in for com.ms.square's ExpandableTextView (not served by the reachable registries):
// a TextView that shows a few lines and expands to the whole text on a tap, collapsing on the next.
package com.ms.square.android.expandabletextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The library's view is a LinearLayout holding a text and a toggle, not a TextView.
 */
public class ExpandableTextView extends TextView {
    private static final int COLLAPSED_LINES = 3;
    private boolean collapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(view -> {
            collapsed = !collapsed;
            setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        });
    }
}
